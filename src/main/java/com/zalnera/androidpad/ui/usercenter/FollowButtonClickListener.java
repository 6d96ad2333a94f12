package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.social.model.UserInfo;

/** The follow button of a row was clicked: that user's profile (where following is done) opens. */
class FollowButtonClickListener implements View.OnClickListener {

	private final FollowerListActivity activity;

	FollowButtonClickListener(FollowerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof UserInfo) {
			Intent intent = new Intent(activity, FollowerCenterActivity.class);
			intent.putExtra("user", (UserInfo) v.getTag());
			activity.startActivity(intent);
		}
	}
}
