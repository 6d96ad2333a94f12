package com.zalnera.androidpad.ui.usercenter;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.ModifyProfileRequest;
import com.zalnera.android.data.user.UserMessageQuery;
import com.zalnera.android.data.user.ProfileChanges;
import com.zalnera.android.util.Logger;

/** Saves the edited nickname and tells the screen's handler whether it went through. */
class NicknameSaveTask implements Runnable {

	private final PersonalDetailActivity activity;
	private final String nickname;

	NicknameSaveTask(PersonalDetailActivity activity) {
		this.activity = activity;
		this.nickname = activity.nicknameEdit.getText().toString().trim();
	}

	@Override
	public void run() {
		ProfileChanges request = new ProfileChanges(activity.getApplicationContext());
		request.nickname = nickname;
		boolean ok = save(activity.getApplicationContext(), request);
		activity.handler.sendMessage(activity.handler.obtainMessage(PersonalDetailHandler.MSG_SAVED, ok ? 1 : 0, 0, "CHANGE_NICKNAME"));
	}

	/**
	 * Sends the profile fields set in the request for the signed-in account; when the passport takes
	 * them (code "0"), the account's stored profile is read again. False when it does not.
	 */
	static boolean save(Context context, ProfileChanges request) {
		request.username = AccountPreferences.getUsername(context);
		request.token = AccountPreferences.getLoginToken(context);
		ApiResponse response = null;
		try {
			response = new ModifyProfileRequest(request).execute();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		if (response == null || !"0".equals(response.code)) {
			return false;
		}
		User user = new UserMessageQuery(context).queryUser();
		if (user != null) {
			AccountManager.updateProfile(context, user);
		}
		return true;
	}
}
