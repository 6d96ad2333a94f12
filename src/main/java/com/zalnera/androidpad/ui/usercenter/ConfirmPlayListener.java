package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;

/** The following entry of a profile was clicked: the users this user follows open. */
class ConfirmPlayListener implements View.OnClickListener {

	private final FollowerCenterActivity activity;

	ConfirmPlayListener(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FollowerListActivity.class);
		intent.putExtra(FollowerListActivity.extraKey, false);
		intent.putExtra("user", activity.user);
		activity.startActivity(intent);
	}
}
