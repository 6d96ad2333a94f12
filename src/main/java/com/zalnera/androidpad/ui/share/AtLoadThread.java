package com.zalnera.androidpad.ui.share;

import android.os.Message;

/** Loads the next page of people to mention and hands it to the screen (message 2). */
class AtLoadThread extends Thread {

	private final ShareAtActivity activity;
	private final String cursor;
	private final int page;
	private final String keyword;

	AtLoadThread(ShareAtActivity activity, String cursor, int page) {
		this.activity = activity;
		this.cursor = cursor;
		this.page = page;
		this.keyword = activity.atState.keyword;
	}

	@Override
	public void run() {
		ShareDataList result = activity.shareTarget.loadFriends(cursor, page, keyword);
		Message msg = activity.searchHandler.obtainMessage(2, new Object[] { this, result });
		activity.searchHandler.sendMessage(msg);
	}
}
