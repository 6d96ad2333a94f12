package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The Unicom order changed: the Unicom button says the new state. */
class UnicomStateReceiver extends BroadcastReceiver {

	private final VipPrivilegeActivity activity;

	UnicomStateReceiver(VipPrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateUnicomButton();
	}
}
