package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;

 class LoginOrVipTapListener implements View.OnClickListener {
	 LoginOrVipTapListener(UserBaseInfoView paramUserBaseInfoView, UserBaseInfoModel paramUserBaseInfoModel1) {
		this.view = paramUserBaseInfoView;
		this.model = paramUserBaseInfoModel1;
	}

	@Override
	public void onClick(View paramView) {
		// Same flow as LoginOrVipClickListener: logged out reports the login click and stops.
		// Logged in opens the info page.
		if (!this.view.checkLogin()) {
			AccountManager.reportEvent(this.view.context, "usercenter_login_clk");
			return;
		}
		this.view.openUserInfoPage(this.model.isVip(), this.model.isYearVip());
	}

	final UserBaseInfoModel model;
	final UserBaseInfoView view;
}
