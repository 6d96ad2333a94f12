/*
 * Fetches the privilege list for the username kept in AccountPreferences. Only when a list comes
 * back is it posted as MSG_LOADED to the activity's handler, which merges it into the screen.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.privilege.PrivilegeInfo;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the signed-in user's privileges and hands them to the screen's handler. */
class PrivilegeInfoTask implements Runnable {

	private final VipPrivilegeActivity activity;
	private final Context context;

	PrivilegeInfoTask(VipPrivilegeActivity activity, Context context) {
		this.activity = activity;
		// The fetch and the username lookup use the application context rather than the activity
		// passed in.
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		ArrayList<PrivilegeInfo> infos = null;
		try {
			infos = DataProvider.getPrivilegeInfos(context, AccountPreferences.getUsername(context));
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// If the fetch throws or returns null, nothing is posted, so the rows keep their earlier
		// values.
		if (infos != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(PrivilegeHandler.MSG_LOADED, infos));
		}
	}
}
