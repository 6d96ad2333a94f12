package com.zalnera.androidpad.ui.usercenter;

import android.view.View;

import com.zalnera.androidpad.ui.share.ShareFriend;

/** The @ button of a friend row was clicked: a mention of that friend is posted. */
class FriendClickListener implements View.OnClickListener {

	private final AddFriendListActivity activity;

	FriendClickListener(AddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof ShareFriend) {
			activity.sendMention((ShareFriend) v.getTag());
		}
	}
}
