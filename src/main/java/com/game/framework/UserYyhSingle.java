package com.game.framework;

import android.content.Context;

import java.util.Hashtable;

/**
 * User adapter for this channel. Init and login go through YyhSingleWrapper; every code and message
 * that it gives is reported through actionResult.
 */
public class UserYyhSingle implements InterfaceUser {
	private static final String LOG_TAG = "UserYyhSingle";
	private Context mContext = null;
	private InterfaceUser mAdapter = null;
	private ILoginCallback mListener = new ILoginCallback() {
		@Override
		public void onSuccessed(int code, String resultStr) {
			actionResult(code, resultStr);
		}

		@Override
		public void onFailed(int code, String resultStr) {
			actionResult(code, resultStr);
		}
	};

	public UserYyhSingle(Context context) {
		mContext = context;
		// Passed to initSDK so that its instanceof check registers this object as the user adapter.
		mAdapter = this;
		final Hashtable<String, String> cpInfo = PluginHelper.getParamsInfo();
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				YyhSingleWrapper.getInstance().initSDK(mContext, cpInfo, mAdapter, mListener);
			}
		});
	}

	@Override
	public void login() {
		YyhSingleWrapper.getInstance().userLogin(mListener);
	}

	/**
	 * Codes used here: 0 init ok, 2 logged in, 5 login failed, 6 login cancelled, 7 logged out,
	 * 15 account switched, 16 account switch failed.
	 */
	public void actionResult(int code, String msg) {
		PluginHelper.LogD(LOG_TAG, "actionResult( " + code + ", " + msg + ") invoked!");
		UserWrapper.onActionResult(mAdapter, code, msg);
	}
}
