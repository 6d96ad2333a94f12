/*
 * Handles a tap on a buy button. When the user is logged in it asks the bound view holder to buy,
 * otherwise it shows the login prompt; with no login helper the tap does nothing.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;

import com.zalnera.androidphone.utils.LoginHelper;

class PMoneyClickListener implements View.OnClickListener {

	final PMoneyViewHolder viewHolder;
	final LoginHelper loginChecker;

	PMoneyClickListener(PMoneyViewHolder viewHolder, LoginHelper loginChecker) {
		this.viewHolder = viewHolder;
		this.loginChecker = loginChecker;
	}

	@Override
	public void onClick(View v) {
		if (loginChecker != null) {
			if (loginChecker.isLoggedIn()) {
				final PMoneyViewHolder holder = viewHolder;
				holder.buy();
			} else {
				loginChecker.showLoginPrompt();
			}
		}
	}
}
