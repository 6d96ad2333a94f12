package com.zalnera.androidpad.ui.login;

import android.view.View;

/** "Sign out" of the profile was clicked: the user is signed out and the profile closes. */
class LogoutClickListener implements View.OnClickListener {

	private final ProfileActivity activity;

	LogoutClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LogoutHelper.logout(activity);
		activity.finish();
	}
}
