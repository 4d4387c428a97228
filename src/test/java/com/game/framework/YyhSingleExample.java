/*
 * Sets up a Robolectric Activity and fills the shared developer info. It sends user and payment
 * results to standard output, builds both adapters, signs in with a seeded account and pays for
 * three products. After each step that posts work through PluginWrapper.runOnMainThread, it drains
 * the main looper so that the posted work runs before the next step reads state.
 */
package com.game.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appchina.usersdk.Account;
import com.yyh.sdk.YYHSDKAPI;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the plug-in as its host does: the game's Activity, the developer info, both adapters, a login
 * and three payments. Each adapter result is printed. Start it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class YyhSingleExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// getParamsInfo hands back the one static table, so these entries are what UserYyhSingle's
		// constructor passes to initSDK.
		Hashtable<String, String> info = PluginHelper.getParamsInfo();
		info.put("IsNeedAccount", "true");
		info.put("YYHLoginId", "10086");
		info.put("YYHLoginKey", "login-key");
		info.put("YYHAppID", "app-1");
		info.put("YYHPrivateKey", "private");
		info.put("YYHPublicKey", "public");
		UserWrapper.setResultListener((code, msg) -> System.out.println("user result " + code + ": " + msg));
		IAPWrapper.setResultListener((code, msg) -> System.out.println("pay result " + code + ": " + msg));

		UserYyhSingle user = new UserYyhSingle(activity);
		IAPOnlineYyhSingle iap = new IAPOnlineYyhSingle(activity);
		// Runs the initSDK call that UserYyhSingle's constructor posted; login before this would
		// reach the wrapper ahead of its init.
		shadowOf(Looper.getMainLooper()).idle();

		// The stub SDK signs in with whatever this field holds; left null, login reports cancel
		// (code 6).
		YYHSDKAPI.account = new Account(42, "alice", "ticket-1");
		user.login();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("logged in: " + YyhSingleWrapper.getInstance().isLogined()
				+ ", uid " + YyhSingleWrapper.getInstance().getUserID());

		// The third price is not a number; the test's badPrice case expects "1 payInSDK error" for
		// such input.
		String[][] products = {{"12", "Gems", "6.00"}, {"13", "Sword", "30"}, {"14", "Shield", "a lot"}};
		for (String[] product : products) {
			Hashtable<String, String> productInfo = new Hashtable<String, String>();
			productInfo.put("Product_Id", product[0]);
			productInfo.put("Product_Name", product[1]);
			productInfo.put("Product_Price", product[2]);
			productInfo.put("Product_Count", "1");
			productInfo.put("EXT", "example");
			iap.payForProduct(productInfo);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println(product[1] + ": order " + iap.getOrderId());
		}
	}
}
