// Stand-in for the host framework's result callback.
package com.game.framework;

public interface ILoginCallback {
	void onSuccessed(int code, String resultStr);

	void onFailed(int code, String resultStr);
}
