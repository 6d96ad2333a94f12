package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.social.follow.FollowerPage;
import com.zalnera.android.util.Logger;

/** Loads the next page of fans (or followed users) and hands it to the screen's handler with its load number. */
class SuggestionSelectListener implements Runnable {

	private final FollowerListActivity activity;
	private final int requestId;

	SuggestionSelectListener(FollowerListActivity activity, int requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void run() {
		FollowerPage page = null;
		try {
			page = activity.showFans ? activity.dataProvider.loadFans() : activity.dataProvider.loadFollowing();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(FollowerPageHandler.MSG_PAGE, requestId, 0, page));
	}
}
