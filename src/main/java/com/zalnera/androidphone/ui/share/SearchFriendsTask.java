package com.zalnera.androidphone.ui.share;

import android.text.TextUtils;

/**
 * Reads one page of the platform's friends, or of a search by keyword, off the main thread and
 * hands it to the activity's handler: message 2 with the page, or 3 when the request failed.
 */
class SearchFriendsTask extends Thread {
	static final int PAGE_SIZE = 20;

	final ShareAtActivity activity;
	final String keyword;
	final int page;

	SearchFriendsTask(ShareAtActivity activity, String keyword, int page) {
		this.activity = activity;
		this.keyword = keyword;
		this.page = page;
	}

	@Override
	public void run() {
		FriendPage result;
		if (TextUtils.isEmpty(keyword)) {
			result = activity.shareTarget.createRequest(page, PAGE_SIZE, 0);
		} else {
			result = activity.shareTarget.createRequest(keyword, page, PAGE_SIZE, 0);
		}
		if (result != null && result.success) {
			result.keyword = keyword;
			result.page = page;
			activity.handler.obtainMessage(AtHandler.MSG_PAGE, result).sendToTarget();
		} else {
			activity.handler.obtainMessage(AtHandler.MSG_FAILED, this).sendToTarget();
		}
	}
}
