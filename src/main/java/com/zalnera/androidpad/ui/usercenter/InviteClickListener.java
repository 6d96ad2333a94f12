package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;

/** "Invite" was clicked: the screen to find friends on other platforms opens. */
class InviteClickListener implements View.OnClickListener {

	private final FollowerCenterActivity activity;

	InviteClickListener(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AddFriendActivity.class));
	}
}
