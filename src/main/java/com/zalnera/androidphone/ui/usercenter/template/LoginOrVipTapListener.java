/*
 * Sends a tap to checkLogin first. When it fails, a login click event is reported and nothing else
 * happens; when it passes, the user info page opens with both vip flags from the model.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;

 class LoginOrVipTapListener implements View.OnClickListener {
	 LoginOrVipTapListener(UserBaseInfoView view, UserBaseInfoModel model) {
		this.view = view;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		if (!this.view.checkLogin()) {
			AccountManager.reportEvent(this.view.context, "usercenter_login_clk");
			return;
		}
		this.view.openUserInfoPage(this.model.isVip(), this.model.isYearVip());
	}

	final UserBaseInfoModel model;
	final UserBaseInfoView view;
}
