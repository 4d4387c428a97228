// Stand-in for the host framework's PluginHelper: the developer info that the game fills, device state, logging.
package com.game.framework;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Hashtable;

public class PluginHelper {
	private static final Hashtable<String, String> sParamsInfo = new Hashtable<String, String>();

	public static Hashtable<String, String> getParamsInfo() {
		return sParamsInfo;
	}

	public static boolean networkReachable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// The game's debug flag: this stand-in's game runs without debug mode.
	public static boolean getDebugModeStatus() {
		return false;
	}

	public static String getApplicationOrientation() {
		int orientation = Resources.getSystem().getConfiguration().orientation;
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
