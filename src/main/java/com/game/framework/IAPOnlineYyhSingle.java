/*
 * Runs one in-app purchase from a product table through to the payment screen, and reports every
 * outcome as a numeric code through payResult to IAPWrapper.onPayResult. The constructor starts
 * the shared YyhSingleWrapper singleton's initialisation, and the wrapper's success or failure
 * comes back as code 5 or 6. payForProduct checks on the main thread that the wrapper is
 * initialised and the network is reachable. It then asks the server for an order id, and the
 * response fills mOrderId and mChannelProductId, which payInSDK reads to build the payment
 * parameters.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.yyh.sdk.PayParams;
import com.yyh.sdk.PayResultCallback;
import com.yyh.sdk.YYHSDKAPI;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineYyhSingle implements InterfaceIAP {
	private static final String LOG_TAG = "IAPOnlineYyhSingle";
	private static final int PAYRESULT_EXIT=30001;
	private String notifyUrl = "http://pay.vendor.example/v5/YyhSinglePayNotice/payNotice/";
	private Context mContext = null;
	private InterfaceIAP mAdapter=null;
	private String mOrderId="";
	private String mChannelProductId="";

    boolean invoking=true;
	public IAPOnlineYyhSingle(Context context) {
		mContext = context;
        // The wrapper and IAPWrapper identify this plugin by this reference, so it is set before
        // the init call below.
        mAdapter = this;
		Hashtable<String, String> cpInfo = PluginHelper.getParamsInfo();
		// Init is started from the constructor, so constructing the object is what registers it
		// with the wrapper.
		configDeveloperInfo(cpInfo);
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}

	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return YyhSingleWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return YyhSingleWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return YyhSingleWrapper.getInstance().getSDKVersion();
	}

	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		LogD("payForProduct(" + productInfo.toString() + ")invoked!");
		// Both checks and the order request are started from the main thread; a failed check
		// reports code 1 (not initialised) or code 3 (no network) and stops.
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// 判断是否初始化
				if (!YyhSingleWrapper.getInstance().isInited()) {
					payResult(1, "init fail");
					return;
				}
				// 判断是否有网络
				if (!PluginHelper.networkReachable(mContext)) {
					payResult(3,"Network not available!");
					return;
				}
				//获取订单号
				getPayOrderId(productInfo);

			}
		});
	}

	public boolean isFunctionSupported(String functionName) {
		LogD("isFunctionSupported(" + functionName + ") invoked!");
		// getMethods lists every public method, including inherited ones such as toString, so any
		// public method name of this class or its supertypes returns true.
		Method[] funList = IAPOnlineYyhSingle.class.getMethods();
		for(int i = 0; i < funList.length; i++){
			if(funList[i].getName().equals(functionName)){
				return true;
			}
		}
		return false;
	}

	@Override
	public void setDebugMode(boolean debug) {
		LogD("setDebugMode(" + debug + ") invoked! it is not used.");
	}


	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
        LogD("configDeveloperInfo() invoked!");
        PluginWrapper.runOnMainThread(new Runnable(){

			@Override
			public void run() {
				// Init success is reported as code 5 and init failure as code 6, through the same
				// payResult channel as purchases.
				ILoginCallback listener=new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String resultStr) {
						payResult(5, resultStr);
					}

					@Override
					public void onFailed(int code, String resultStr) {
						payResult(6, resultStr);
					}
				};
				if (!YyhSingleWrapper.getInstance().initSDK(mContext, cpInfo,
						mAdapter,listener)) {
					payResult(6, "initSDK false");
				}
			}});

	}

	private void getPayOrderId(final Hashtable<String, String> productInfo) {
		//如果仅有单机功能
		String userID="";
		// A logged-in user is billed under the uid the wrapper took from the token exchange;
		// otherwise the product table's "Role_Id" entry is used.
		if (YyhSingleWrapper.getInstance().isLogined()){
			userID=YyhSingleWrapper.getInstance().getUserID();
		}else{
			userID=productInfo.get("Role_Id");
		}
		// 1. 生成订单参数
		Hashtable<String, String> orderInfo = IAPWrapper.getOrderInfo(
				productInfo, userID);
		// Code 4 covers any case where IAPWrapper.getOrderInfo returns null, before any network
		// request is made.
		if (orderInfo == null) {
			payResult(4, "something is null");
			return;
		}
		orderInfo.put("plugin_id", getPluginId());
		//2.获取订单号等参数
		LogD("orderInfo:" + orderInfo.toString());
		IAPWrapper.getPayOrderId(mContext, orderInfo, new SdkHttpListener() {

			@Override
			public void onResponse(String response) {
				LogD("getPayOrderId onResponse:" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.getString("status");
					// An expected reply looks like
					// {"status":"ok","data":{"order_id":...,"channel_product_id":...}}. A missing
					// key throws JSONException and ends in code 1.
					if (status != null && status.equals("ok")) {
						JSONObject dataJsonObj = jsonObject.getJSONObject("data");
						mOrderId = dataJsonObj.getString("order_id");
						mChannelProductId = dataJsonObj.getString("channel_product_id");
						//3.支付商品
						payInSDK(productInfo);
					} else {
						payResult(1, "status error");
					}
				} catch (JSONException e) {
					LogE("getPayOrderId response error", e);
					payResult(1,"getPayOrderId onResponse error");
				}
			}

			@Override
			public void onError() {
				payResult(1, "getPayOrderId onError");
			}
		});
	}

	private void payInSDK(Hashtable<String, String> productInfo) {
		try {
			// The rewritten URL is stored back into the field, so the next payment starts from the
			// already replaced value.
			notifyUrl=IAPWrapper.replaceNotifyURL(mAdapter.getClass(), notifyUrl);
			final String ext=productInfo.get("EXT");
			final String productName = productInfo.get("Product_Name");
			// The amount is unit price times count, e.g. "6.0" and "2" give 12.0; a missing or
			// non-numeric value throws here and ends in code 1 through the catch below.
			float price=Float.parseFloat(productInfo.get("Product_Price"));
			int quantity=Integer.parseInt(productInfo.get("Product_Count"));
			final float money=price*quantity;
			LogD("pay params:");
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					PayParams payParams=new PayParams();
					// The channel product id is parsed on the main thread, so a parse failure
					// there happens after this method's try block has finished.
					payParams.buildWaresid(Integer.valueOf(mChannelProductId))
							.buildWaresName(productName)
							.buildCporderid(mOrderId)
							.buildPrice(money)
							.buildCpprivateinfo(ext)
							.buildNotifyurl(notifyUrl);
					// The cast needs the context passed to the constructor to be an Activity.
					YYHSDKAPI.startPay((Activity) mContext, payParams,
							new PayResultCallback() {
								@Override
								public void onPaySuccess(int resultCode,
											 String resultInfo) {
									LogD("resultCode="+resultCode+"resultInfo="+resultInfo);
									// Result codes 0 and 4 both count as success; any other code
									// passed to onPaySuccess produces no payResult call at all.
									if (resultCode==0||resultCode==4){//0或4视为成功
										payResult(0, resultInfo);
									}
								}

								@Override
								public void onPayFaild(int resultCode,
											   String resultInfo) {
									LogD("resultCode="+resultCode+"resultInfo="+resultInfo);
									payResult(1, resultInfo);
								}
							});
				}
			});

		} catch (Exception e) {
			LogE("payInSDK error", e);
			payResult(1,"payInSDK error");
		}

	}


	protected void LogE(String msg, Exception e) {
		if (e == null) {
			PluginHelper.LogE(LOG_TAG, msg);
		} else {
			PluginHelper.LogE(LOG_TAG, msg, e);
		}
	}

	/**
	 * Logging failures are caught and sent to the error log, so a logging call never interrupts a
	 * payment step.
	 */
	protected void LogD(String msg) {
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error", e);
		}
	}

	public void payResult(int code, String msg) {
        LogD("payResult( "+code+", "+msg+") invoked!");
		IAPWrapper.onPayResult(mAdapter, code, msg);
	}
}
