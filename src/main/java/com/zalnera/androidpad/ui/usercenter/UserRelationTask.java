package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.DataProvider;

/** Asks how the viewer stands to the profile's user and hands it to the screen's handler. */
class UserRelationTask implements Runnable {

	private final FollowerCenterActivity activity;

	UserRelationTask(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int relation = DataProvider.getUserRelation(activity.getApplicationContext(), activity.userId);
		activity.handler.sendMessage(activity.handler.obtainMessage(EpisodeClickListener.MSG_RELATION, Integer.valueOf(relation)));
	}
}
