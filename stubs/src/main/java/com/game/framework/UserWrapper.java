// Stand-in for the host framework's UserWrapper: answers for the framework's login server in process,
// and hands user results to the listener that the game sets.
package com.game.framework;

import android.content.Context;
import android.text.TextUtils;

import com.game.Util.SdkHttpListener;

import java.util.Hashtable;
import java.util.function.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWrapper {
	private static final String LOG_TAG = "UserWrapper";
	private static BiConsumer<Integer, String> sResultListener;

	public static void setResultListener(BiConsumer<Integer, String> listener) {
		sResultListener = listener;
	}

	public static void getAccessToken(Context context, Hashtable<String, String> info, SdkHttpListener listener) {
		if (!PluginHelper.networkReachable(context)) {
			listener.onError();
			return;
		}
		try {
			JSONObject answer = new JSONObject();
			if (!TextUtils.isEmpty(info.get("uid")) && !TextUtils.isEmpty(info.get("ticket"))) {
				String uid = info.get("channel") + "_" + info.get("uid");
				answer.put("status", "ok").put("common", new JSONObject().put("uid", uid));
				answer.put("ext", new JSONObject().put("username", info.get("username")).toString());
			} else {
				JSONObject data = new JSONObject().put("error_no", 1001).put("error", "uid or ticket missing");
				answer.put("status", "fail").put("data", data);
			}
			listener.onResponse(answer.toString());
		} catch (JSONException e) {
			listener.onError();
		}
	}

	public static void onActionResult(InterfaceUser adapter, int code, String msg) {
		PluginHelper.LogD(LOG_TAG, adapter.getClass().getSimpleName() + " action result " + code + ": " + msg);
		if (sResultListener != null) {
			sResultListener.accept(code, msg);
		}
	}
}
