/*
 * Queries the signed-in user and saves the profile through AccountManager. It then posts MSG_INFO
 * with arg1 and arg2 set to 1 or 0 as the e-mail and phone binding flags.
 */
package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.UserMessageQuery;
import com.zalnera.android.util.Logger;

/** Reads the signed-in user's profile, stores it, and tells the screen (with whether mail and phone are bound). */
class UserInfoLoadTask implements Runnable {

	private final PersonalDetailActivity activity;

	UserInfoLoadTask(PersonalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		User user = null;
		try {
			user = new UserMessageQuery(activity.getApplicationContext()).queryUser();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A failed or empty query posts no message, so the screen keeps what it already showed.
		if (user == null) {
			return;
		}
		AccountManager.updateProfile(activity.getApplicationContext(), user);
		activity.handler.sendMessage(activity.handler.obtainMessage(PersonalDetailHandler.MSG_INFO,
				user.isEmailBound ? 1 : 0, user.isPhoneBound ? 1 : 0));
	}
}
