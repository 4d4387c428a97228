// Stand-in for the channel SDK's account events callback.
package com.yyh.sdk;

import com.appchina.usersdk.Account;

public interface AccountCallback {
	void onLogout();

	void onSwitchAccount(Account old, Account current);
}
