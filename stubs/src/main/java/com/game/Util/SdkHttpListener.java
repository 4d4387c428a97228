// Stand-in for the host framework's listener for its server calls.
package com.game.Util;

public interface SdkHttpListener {
	void onResponse(String response);

	void onError();
}
