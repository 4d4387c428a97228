// Stand-in for the host framework's PluginWrapper: runs work on the main thread, keeps the Activity callback.
package com.game.framework;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	private static AActivityCallback sActivityCallback;

	public static void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void setActivityCallback(AActivityCallback callback) {
		sActivityCallback = callback;
	}
}
