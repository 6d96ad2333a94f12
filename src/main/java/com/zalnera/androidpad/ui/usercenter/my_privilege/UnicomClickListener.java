package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.unicom.UnicomActivity;

/** The Unicom button was clicked: the Unicom data plan screen opens. */
class UnicomClickListener implements View.OnClickListener {

	private final VipPrivilegeActivity activity;

	UnicomClickListener(VipPrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UnicomActivity.class));
	}
}
