package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;

/** The fans entry of a profile was clicked: the user's fans open. */
class DeleteConfirmListener2 implements View.OnClickListener {

	private final FollowerCenterActivity activity;

	DeleteConfirmListener2(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FollowerListActivity.class);
		intent.putExtra(FollowerListActivity.extraKey, true);
		intent.putExtra("user", activity.user);
		activity.startActivity(intent);
	}
}
