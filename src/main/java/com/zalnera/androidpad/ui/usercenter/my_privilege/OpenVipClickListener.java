/*
 * Starts VipPurchaseActivity from the privilege screen with a bare explicit intent. No extras are
 * passed, and the clicked view is not read.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.usercenter.VipPurchaseActivity;

/** "Open (or renew) VIP" was clicked: the purchase window opens. */
class OpenVipClickListener implements View.OnClickListener {

	private final VipPrivilegeActivity activity;

	OpenVipClickListener(VipPrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, VipPurchaseActivity.class));
	}
}
