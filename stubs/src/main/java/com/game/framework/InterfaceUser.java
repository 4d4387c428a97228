// Stand-in for the host framework's user adapter type; the real framework loads this plug-in.
package com.game.framework;

public interface InterfaceUser {
	void login();
}
