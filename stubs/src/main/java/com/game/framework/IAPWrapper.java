// Stand-in for the host framework's IAPWrapper: builds the order info, answers for the framework's pay
// server in process, and hands payment results to the listener that the game sets.
package com.game.framework;

import android.content.Context;
import android.text.TextUtils;

import com.game.Util.SdkHttpListener;

import java.util.Hashtable;
import java.util.function.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPWrapper {
	private static final String LOG_TAG = "IAPWrapper";
	private static long sLastOrder = System.currentTimeMillis();
	private static BiConsumer<Integer, String> sResultListener;

	public static void setResultListener(BiConsumer<Integer, String> listener) {
		sResultListener = listener;
	}

	public static Hashtable<String, String> getOrderInfo(Hashtable<String, String> productInfo, String userID) {
		if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(productInfo.get("Product_Id"))) {
			return null;
		}
		Hashtable<String, String> orderInfo = new Hashtable<String, String>(productInfo);
		orderInfo.put("uid", userID);
		return orderInfo;
	}

	public static void getPayOrderId(Context context, Hashtable<String, String> orderInfo, SdkHttpListener listener) {
		if (!PluginHelper.networkReachable(context)) {
			listener.onError();
			return;
		}
		String productId = orderInfo.get("Product_Id");
		try {
			JSONObject answer = new JSONObject();
			if (productId.matches("\\d+")) {
				JSONObject data = new JSONObject();
				data.put("order_id", String.valueOf(++sLastOrder));
				data.put("channel_product_id", productId);
				answer.put("status", "ok").put("data", data);
			} else {
				answer.put("status", "fail").put("data", new JSONObject().put("error", "unknown product " + productId));
			}
			listener.onResponse(answer.toString());
		} catch (JSONException e) {
			listener.onError();
		}
	}

	public static String replaceNotifyURL(Class<?> adapterClass, String url) {
		return url;
	}

	public static void onPayResult(InterfaceIAP adapter, int code, String msg) {
		PluginHelper.LogD(LOG_TAG, adapter.getClass().getSimpleName() + " pay result " + code + ": " + msg);
		if (sResultListener != null) {
			sResultListener.accept(code, msg);
		}
	}
}
