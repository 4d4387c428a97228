// Stand-in for the channel's billing and sign-in SDK, which can't be had and is not rebuilt. It keeps
// what the plug-in hands it where the game's side (tests, the example) can reach it: the game sets the
// account to sign in with and plays logout or account switch through accountCallback. Payments answer
// unpaid unless a test's own call sets payResultCode.
package com.yyh.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.appchina.usersdk.Account;
import com.appchina.usersdk.ErrorMsg;

public class YYHSDKAPI {
	public static CPInfo cpInfo;
	public static AccountCallback accountCallback;
	public static Account account;
	public static PayParams lastPayParams;
	public static Integer payResultCode;

	public static void singleInit(Activity activity, CPInfo info, AccountCallback callback) {
		cpInfo = info;
		accountCallback = callback;
	}

	public static void login(Activity activity, LoginCallback callback) {
		if (TextUtils.isEmpty(cpInfo.loginKey)) {
			callback.onLoginError(activity, new ErrorMsg("no login key"));
		} else if (account == null) {
			callback.onLoginCancel();
		} else {
			callback.onLoginSuccess(activity, account);
		}
	}

	public static void startPay(Activity activity, PayParams params, PayResultCallback callback) {
		lastPayParams = params;
		if (payResultCode == null) {
			callback.onPayFaild(-1, "unpaid");
		} else {
			callback.onPaySuccess(payResultCode, "paid");
		}
	}

	public static void startSplash(Activity activity, int orientation, int millis) {
	}

	public static void setDebugModel(boolean debug) {
	}

	public static void setScreenOriation(Activity activity, int orientation) {
	}

	public static void showToolbar(boolean show) {
	}
}
