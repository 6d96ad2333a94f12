/*
 * On a buy tap, shows the login prompt to a logged-out user and otherwise starts payment for the
 * presenter's price.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.view.View;

class VipBuyClickListener implements View.OnClickListener {

	final VipPricePresenter presenter;

	VipBuyClickListener(VipPricePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		if (!presenter.loginChecker.isLoggedIn()) {
			presenter.loginChecker.showLoginPrompt();
			return;
		}
		presenter.pay(presenter.price);
	}
}
