/*
 * Keeps the process-wide state shared by the user and payment plugins: the one-time SDK
 * initialisation, the login flag, and the account fields used to get a server token. initSDK must
 * run first, because it sets mContext and isNeedAccount, which userLogin and getAccessToken use. A
 * login or account switch stores uid, username and ticket. getAccessToken then sends them to the
 * server, replaces uid with the server's value on success, and sets isLogined, which the payment
 * plugin reads to pick the user id for orders.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;
import com.game.Util.SdkHttpListener;
import com.yyh.sdk.AccountCallback;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.LoginCallback;
import com.yyh.sdk.YYHSDKAPI;

import java.util.Hashtable;

import org.json.JSONObject;

public class YyhSingleWrapper {

	private static final String SDK_VERSION = "7.4.0";
	/**
	 * Evaluates to "2.0.0_7.4.0".
	 */
	private static final String PLUGIN_VERSION = "2.0.0" + "_" + SDK_VERSION;
	private static final String PLUGIN_ID = "579";
	private static final String LOG_TAG = "YyhSingleWrapper";
	private static final String CHANNEL = "yyhSingle";
	private static YyhSingleWrapper mInstance = null;
	private boolean isNeedAccount;
	//登录及切换账号所需信息
	private String ticket;
	private String username;

	private UserYyhSingle mUserAdapter =null;
	private IAPOnlineYyhSingle mIAPAdapter=null;
	private boolean mDebug = false;
	private Context mContext = null;
	private boolean isLogined=false;
	private boolean isInited = false;
	private String uid = "";

	/**
	 * Built on first use; after release, the next call builds a new instance with every flag back
	 * at its default.
	 */
	public static YyhSingleWrapper getInstance() {
		if (mInstance ==null) {
			mInstance = new YyhSingleWrapper();
		}
		return mInstance;
	}

	public boolean initSDK(Context context, final Hashtable<String, String> cpInfo,
				   Object adapter, final ILoginCallback listener) {
		// Each plugin is recorded before the isInited check, so a plugin that arrives after
		// initialisation is still recorded for the account callbacks.
		if (adapter instanceof InterfaceUser){
			mUserAdapter = (UserYyhSingle)adapter;
		}else if(adapter instanceof InterfaceIAP){
			mIAPAdapter = (IAPOnlineYyhSingle)adapter;
		}
		// On a repeat call, true is returned without calling the listener, so only the first
		// caller gets the "init success" callback.
		if (isInited){
			return isInited;
		}
		isInited = true;
		mContext = context;
		mDebug = PluginHelper.getDebugModeStatus();
		// A missing "IsNeedAccount" entry throws NullPointerException; any value other than "true"
		// turns account login off.
		isNeedAccount=cpInfo.get("IsNeedAccount").equals("true");
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				CPInfo sdkCpInfo =new CPInfo();
				if (isNeedAccount) {
					sdkCpInfo.needAccount=true;
					sdkCpInfo.loginId = Integer.valueOf(cpInfo.get("YYHLoginId"));//接入Id
					sdkCpInfo.loginKey = cpInfo.get("YYHLoginKey");
				}else{
					sdkCpInfo.needAccount=false;
				}

				sdkCpInfo.appid=cpInfo.get("YYHAppID");
				sdkCpInfo.privateKey=cpInfo.get("YYHPrivateKey");
				sdkCpInfo.publicKey=cpInfo.get("YYHPublicKey");

				// The SDK orientation is 0 for "landscape" and 1 for any other orientation value,
				// and the splash, screen setting and init all use it.
				if ("landscape".equals(PluginHelper.getApplicationOrientation())){
					sdkCpInfo.orientation = 0;
				}else{
					sdkCpInfo.orientation = 1;
				}
				YYHSDKAPI.startSplash((Activity) mContext,sdkCpInfo.orientation, 3000);
				YYHSDKAPI.setDebugModel(mDebug);
				YYHSDKAPI.setScreenOriation((Activity) mContext, sdkCpInfo.orientation);
				YYHSDKAPI.singleInit((Activity) mContext, sdkCpInfo, new AccountCallback() {
							@Override
							public void onLogout() {
								//登出成功
								mUserAdapter.actionResult(7, "success");
							}
							@Override
							public void onSwitchAccount(Account old, Account current) {
								// The new account replaces the stored fields before the token
								// exchange, whose result goes to the user plugin as 15 or 16;
								// logout goes to it as 7.
								uid = current.userId+"";
								username=current.userName+"";
								ticket=current.ticket+"";
								//重新登录方法
								getAccessToken(new ILoginCallback() {
									@Override
									public void onSuccessed(int code, String resultStr) {
										mUserAdapter.actionResult(15,
												"accountSwitch success");
									}

									@Override
									public void onFailed(int code, String resultStr) {
										mUserAdapter.actionResult(16, 
												"accountSwitch fail");
									}
								});
							}
				});
			}
		});
		// Success is reported right after posting the Runnable, so it can arrive before the SDK
		// init calls above have run on the main thread.
		listener.onSuccessed(0, "init success");
		return isInited;
	}


	public void userLogin(final ILoginCallback listener) {
		PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				// When accounts are off, only a log line is written and the listener is never
				// called.
				if (isNeedAccount) {
					YYHSDKAPI.login((Activity) mContext,
							new LoginCallback() {
								@Override
								public void onLoginSuccess(Activity activity, Account login_account) {
									YYHSDKAPI.showToolbar(true);
									uid = login_account.userId + "";
									username = login_account.userName + "";
									ticket = login_account.ticket + "";
									getAccessToken(listener);
								}
								@Override
								public void onLoginError(Activity activity, ErrorMsg error) {
									listener.onFailed(5, error.message);
								}

								@Override
								public void onLoginCancel() {
									listener.onFailed(6, "login cancel");
								}
							});
				}else {
					LogD("请选择需要接入账号");
				}
			}
		});

	}

	public void getAccessToken(final ILoginCallback listener) {
		// uid starts as an empty string, but username and ticket start null, and Hashtable rejects
		// null values. This must therefore follow a login or account switch that sets them.
		Hashtable<String, String> codeInfo = new Hashtable<String, String>();
		codeInfo.put("plugin_id", getPluginId());
		codeInfo.put("channel", CHANNEL);
		codeInfo.put("uid", uid);
		codeInfo.put("username", username);
		codeInfo.put("ticket", ticket);
		LogD("getAccessTokenParams: uid=" + uid + ", username=" + username);
		UserWrapper.getAccessToken(mContext, codeInfo, new SdkHttpListener() {
			@Override
			public void onResponse(String response) {
				LogD("getAccessToken response:" + response);
				JSONObject jsonObj;

				try {
					jsonObj = new JSONObject(response);
					String status = jsonObj.optString("status");
					// An "ok" reply such as {"status":"ok","common":{"uid":"42"},"ext":"..."} sets
					// uid to "42" and passes ext to the listener with code 2. Any other status
					// reads data.error_no and data.error into a code 5 message.
					if (status != null && status.equals("ok")) {
						isLogined=true;
						uid = jsonObj.getJSONObject("common").optString("uid");
						String tokenInfo = jsonObj.optString("ext");
						tokenInfo=tokenInfo==null?"":tokenInfo;
						listener.onSuccessed(2, tokenInfo);
					} else {
						isLogined=false;
						String errorCode=jsonObj.getJSONObject("data").optString("error_no");
						String errorMsg=jsonObj.getJSONObject("data").optString("error");
						listener.onFailed(5, "error_no="+errorCode+"error="+errorMsg);
					}
				} catch (Exception e) {
					LogE("getAccessToken response error", e);
					isLogined = false;
					listener.onFailed(5, "getAccessToken error");
				}
			}

			@Override
			public void onError() {
				isLogined=false;
				listener.onFailed(5, "getAccessToken onError");

			}
		});
	}
	
	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public String getSDKVersion() {
		return SDK_VERSION;
	}

	public String getPluginId() {
		return PLUGIN_ID;
	}

	public String getUserID() {
		return uid;
	}

	public boolean isLogined(){
		return isLogined;
	}
	public  boolean isInited(){
		return isInited;
	}

	/**
	 * Registers lifecycle handlers that are all empty, so activity events have no effect on this
	 * plugin.
	 */
	protected void setActivityCallback() {
		PluginWrapper.setActivityCallback(new AActivityCallback() {

			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
			}

			@Override
			public void onDestroy() {
			}

			@Override
			public void onNewIntent(Intent intent) {
			}

			@Override
			public void onPause() {
			}

			@Override
			public void onRestart() {
			}

			@Override
			public void onResume() {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onBackPressed() {
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}

			@Override
			public void onRestoreInstanceState(Bundle savedInstanceState) {
			}

			@Override
			public void onSaveInstanceState(Bundle outState) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
		});
	}

	public static void release() {
		mInstance = null;
	}

	protected void LogE(String msg, Exception e) {
		if (e == null) {
			PluginHelper.LogE(LOG_TAG, msg);
		} else {
			PluginHelper.LogE(LOG_TAG, msg, e);
		}
	}

	protected void LogD(String msg) {
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error", e);
		}
	}

}
