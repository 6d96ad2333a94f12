package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.android.util.Logger;

/** Loads the profile user's details (for the screen's title) and hands them to the handler. */
class VideoViewHolder implements Runnable {

	private final FollowerCenterActivity activity;

	VideoViewHolder(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserInfo user = null;
		try {
			user = DataProvider.getSocialUser(activity.getApplicationContext(), activity.userId);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		if (user != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(EpisodeClickListener.MSG_USER, user));
		}
	}
}
