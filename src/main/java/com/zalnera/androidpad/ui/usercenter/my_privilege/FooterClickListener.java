package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.view.View;

/** The footer button was clicked: the purchase page of the VIP package opens. */
class FooterClickListener implements View.OnClickListener {

	private final VipPrivilegeActivity activity;

	FooterClickListener(VipPrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VipPrivilegeActivity.launchPrivilegeDetail(activity, "android_vip");
	}
}
