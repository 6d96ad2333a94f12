package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;

/** The footer of the followed list was clicked: the screen to find more friends opens. */
class AddFriendClickListener implements View.OnClickListener {

	private final FollowerListActivity activity;

	AddFriendClickListener(FollowerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AddFriendActivity.class));
	}
}
