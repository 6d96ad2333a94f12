/*
 * On tap, a user who fails checkLogin only produces a login click report. Once checkLogin passes,
 * the user info page opens with the model's vip and yearly vip flags.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;

 class LoginOrVipClickListener implements View.OnClickListener {
	 LoginOrVipClickListener(UserBaseInfoView view, UserBaseInfoModel model) {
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
