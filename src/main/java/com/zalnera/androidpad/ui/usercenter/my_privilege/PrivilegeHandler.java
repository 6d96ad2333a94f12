/*
 * Runs on the main looper. It takes the privilege list posted by PrivilegeInfoTask, stores it on
 * the activity, and asks the activity to merge it into its rows.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.android.data.privilege.PrivilegeInfo;

import java.util.ArrayList;

/** The user's privileges came: their values go into the shown rows. */
class PrivilegeHandler extends Handler {

	static final int MSG_LOADED = 1;

	private final VipPrivilegeActivity activity;

	PrivilegeHandler(VipPrivilegeActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Other message codes are ignored, and nothing is written to an activity that is
		// finishing.
		if (msg.what != MSG_LOADED || activity.isFinishing()) {
			return;
		}
		activity.privilegeInfos = (ArrayList<PrivilegeInfo>) msg.obj;
		activity.mergePrivilegeInfos();
	}
}
