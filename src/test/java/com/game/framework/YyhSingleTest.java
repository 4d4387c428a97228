/*
 * Robolectric tests that drive UserYyhSingle and IAPOnlineYyhSingle against the YYHSDKAPI stub and
 * the in-process wrapper stubs. Every code and message the wrappers report is collected in two
 * lists, and the tests assert the exact sequences. setUp resets the wrapper singleton, the stub
 * SDK's statics and the shared params table, because all of them are static and outlive a single
 * test.
 */
package com.game.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.appchina.usersdk.Account;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.PayParams;
import com.yyh.sdk.YYHSDKAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class YyhSingleTest {
	private final List<String> payResults = new ArrayList<String>();
	private final List<String> userResults = new ArrayList<String>();
	/**
	 * The same static table that the adapters read; setUp clears it and refills it, so a key
	 * removed by one test does not carry into the next.
	 */
	private final Hashtable<String, String> info = PluginHelper.getParamsInfo();
	private Activity activity;

	@Before
	public void setUp() {
		// Tests depend on this dropping the init state; payErrorPaths expects "1 init fail" after
		// calling it.
		YyhSingleWrapper.release();
		YYHSDKAPI.cpInfo = null;
		YYHSDKAPI.accountCallback = null;
		YYHSDKAPI.account = null;
		YYHSDKAPI.lastPayParams = null;
		// Left null, the stub's startPay answers onPayFaild(-1, "unpaid").
		YYHSDKAPI.payResultCode = null;
		info.clear();
		info.put("IsNeedAccount", "true");
		info.put("YYHLoginId", "10086");
		info.put("YYHLoginKey", "login-key");
		info.put("YYHAppID", "app-1");
		info.put("YYHPrivateKey", "private");
		info.put("YYHPublicKey", "public");
		IAPWrapper.setResultListener((code, msg) -> payResults.add(code + " " + msg));
		UserWrapper.setResultListener((code, msg) -> userResults.add(code + " " + msg));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Posted runnables run only when the main looper is drained, so each call that goes through
	 * runOnMainThread needs this before any assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Hashtable<String, String> product() {
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("Product_Id", "12");
		product.put("Product_Name", "Gems");
		product.put("Product_Price", "6.00");
		product.put("Product_Count", "2");
		product.put("EXT", "ext-1");
		product.put("Role_Id", "role-1");
		return product;
	}

	/**
	 * Lets the posted init run, then clears its "5 init success", so the list holds only payment
	 * results.
	 */
	private IAPOnlineYyhSingle iap() {
		IAPOnlineYyhSingle iap = new IAPOnlineYyhSingle(activity);
		idle();
		payResults.clear();
		return iap;
	}

	/**
	 * The account is seeded before login so that the stub's login takes its success branch.
	 */
	private void logIn() {
		YYHSDKAPI.account = new Account(42, "alice", "ticket-1");
		UserYyhSingle user = new UserYyhSingle(activity);
		idle();
		user.login();
		idle();
	}

	@Test
	public void iapInitsSdkOnceWithDeveloperInfo() {
		new IAPOnlineYyhSingle(activity);
		idle();
		assertEquals(Arrays.asList("5 init success"), payResults);
		CPInfo cpInfo = YYHSDKAPI.cpInfo;
		assertTrue(cpInfo.needAccount);
		assertEquals(10086, cpInfo.loginId);
		assertEquals("login-key", cpInfo.loginKey);
		assertEquals("app-1", cpInfo.appid);
		assertEquals("private", cpInfo.privateKey);
		assertEquals("public", cpInfo.publicKey);
		// With default qualifiers this is 1; the landscape test expects 0.
		assertEquals(1, cpInfo.orientation);

		// A second adapter must keep the first CPInfo and add no second init result.
		new IAPOnlineYyhSingle(activity);
		idle();
		assertSame(cpInfo, YYHSDKAPI.cpInfo);
		assertEquals(1, payResults.size());
	}

	@Test
	@Config(qualifiers = "land")
	public void withoutAccountsInLandscapeLoginDoesNothing() {
		info.put("IsNeedAccount", "false");
		info.remove("YYHLoginId");
		UserYyhSingle user = new UserYyhSingle(activity);
		idle();
		assertFalse(YYHSDKAPI.cpInfo.needAccount);
		assertEquals(null, YYHSDKAPI.cpInfo.loginKey);
		assertEquals(0, YYHSDKAPI.cpInfo.orientation);

		// With needAccount false, login is expected to add no result after init.
		user.login();
		idle();
		assertEquals(Arrays.asList("0 init success"), userResults);
	}

	@Test
	public void payForProductStartsSdkPaymentWithServerOrder() {
		IAPOnlineYyhSingle iap = iap();
		iap.payForProduct(product());
		idle();
		PayParams params = YYHSDKAPI.lastPayParams;
		// Product_Id "12" becomes waresid 12; price 12.0 is 6.00 times Product_Count 2.
		assertEquals(12, params.waresid);
		assertEquals("Gems", params.waresName);
		assertEquals(12.0f, params.price, 0f);
		assertEquals("ext-1", params.cpprivateinfo);
		assertEquals("http://pay.vendor.example/v5/YyhSinglePayNotice/payNotice/", params.notifyurl);
		assertFalse(iap.getOrderId().isEmpty());
		assertEquals(iap.getOrderId(), params.cporderid);
		// Code 1 comes from the stub's onPayFaild(-1, "unpaid").
		assertEquals(Arrays.asList("1 unpaid"), payResults);
	}

	@Test
	public void sdkPaymentCodesZeroAndFourAreSuccess() {
		IAPOnlineYyhSingle iap = iap();
		// Codes 0 and 4 each give "0 paid"; code 7 adds no result.
		for (int code : new int[] {0, 4, 7}) {
			YYHSDKAPI.payResultCode = code;
			iap.payForProduct(product());
			idle();
		}
		assertEquals(Arrays.asList("0 paid", "0 paid"), payResults);
	}

	@Test
	public void payErrorPaths() {
		IAPOnlineYyhSingle iap = iap();
		Hashtable<String, String> noRole = product();
		noRole.remove("Role_Id");
		// With no login, dropping Role_Id is expected to give "4 something is null"; after login
		// the same product pays.
		iap.payForProduct(noRole);
		Hashtable<String, String> badPrice = product();
		badPrice.put("Product_Price", "six");
		iap.payForProduct(badPrice);
		Hashtable<String, String> unknown = product();
		// A Product_Id that is not all digits makes the IAPWrapper stub answer status "fail",
		// expected as "1 status error".
		unknown.put("Product_Id", "gems");
		iap.payForProduct(unknown);
		idle();
		assertEquals(Arrays.asList("4 something is null", "1 payInSDK error", "1 status error"), payResults);
		// All three calls fail before startPay, so lastPayParams stays null.
		assertEquals(null, YYHSDKAPI.lastPayParams);

		payResults.clear();
		// With no active network, networkReachable is false and getPayOrderId calls onError,
		// expected as "3 Network not available!".
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		iap.payForProduct(product());
		idle();
		YyhSingleWrapper.release();
		iap.payForProduct(product());
		idle();
		assertEquals(Arrays.asList("3 Network not available!", "1 init fail"), payResults);
	}

	@Test
	public void loginGivesServerUidThatOrdersUse() {
		logIn();
		// The uid and ticket are both non-empty, so code 2 carries the UserWrapper stub's "ext"
		// JSON with the username.
		assertEquals(Arrays.asList("0 init success", "2 {\"username\":\"alice\"}"), userResults);
		assertTrue(YyhSingleWrapper.getInstance().isLogined());
		// The UserWrapper stub joins channel and uid with "_": account 42 gives "yyhSingle_42".
		assertEquals("yyhSingle_42", YyhSingleWrapper.getInstance().getUserID());

		Hashtable<String, String> noRole = product();
		noRole.remove("Role_Id");
		iap().payForProduct(noRole);
		idle();
		assertEquals(Arrays.asList("1 unpaid"), payResults);
	}

	@Test
	public void loginFailures() {
		// With no login key, the stub's login calls onLoginError, expected as "5 no login key".
		info.remove("YYHLoginKey");
		UserYyhSingle user = new UserYyhSingle(activity);
		idle();
		user.login();
		idle();
		assertEquals(Arrays.asList("0 init success", "5 no login key"), userResults);

		YyhSingleWrapper.release();
		info.put("YYHLoginKey", "login-key");
		user = new UserYyhSingle(activity);
		idle();
		userResults.clear();
		// The account is null here, so this gives "6 login cancel"; then ticket "ticket-1"
		// succeeds, and an empty ticket makes the UserWrapper stub fail with error_no 1001.
		user.login();
		idle();
		YYHSDKAPI.account = new Account(42, "alice", "ticket-1");
		user.login();
		idle();
		YYHSDKAPI.account = new Account(42, "alice", "");
		user.login();
		idle();
		assertEquals("6 login cancel", userResults.get(0));
		assertTrue(userResults.get(1).startsWith("2 "));
		assertTrue(userResults.get(2).startsWith("5 error_no=1001"));
		assertFalse(YyhSingleWrapper.getInstance().isLogined());
	}

	@Test
	public void sdkLogoutAndAccountSwitch() {
		logIn();
		userResults.clear();
		// accountCallback is what the plug-in handed to singleInit; calling it plays the SDK's
		// logout and switch events, expected as codes 7, 15 and 16.
		YYHSDKAPI.accountCallback.onLogout();
		YYHSDKAPI.accountCallback.onSwitchAccount(YYHSDKAPI.account, new Account(43, "bob", "ticket-2"));
		assertEquals("yyhSingle_43", YyhSingleWrapper.getInstance().getUserID());
		// An empty ticket makes the switch fail, giving code 16.
		YYHSDKAPI.accountCallback.onSwitchAccount(YYHSDKAPI.account, new Account(44, "eve", ""));
		assertEquals(Arrays.asList("7 success", "15 accountSwitch success", "16 accountSwitch fail"), userResults);
	}

	@Test
	public void isFunctionSupportedByPublicMethodName() {
		IAPOnlineYyhSingle iap = iap();
		// payForProduct is declared by InterfaceIAP, and logout is not.
		assertTrue(iap.isFunctionSupported("payForProduct"));
		assertFalse(iap.isFunctionSupported("logout"));
	}
}
