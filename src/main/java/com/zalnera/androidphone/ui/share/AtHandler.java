package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs the friend search on the main thread: message 1 starts a search for the keyword in obj,
 * 2 adds a page read by SearchFriendsTask (obj) to the result, 3 ends a failed request.
 */
class AtHandler extends Handler {
	static final int MSG_SEARCH = 1;
	static final int MSG_PAGE = 2;
	static final int MSG_FAILED = 3;

	final ShareAtActivity activity;

	AtHandler(ShareAtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_SEARCH:
			activity.searchResult.keyword = (String) msg.obj;
			activity.searchResult.hasMore = true;
			activity.refreshGroups();
			if (activity.searchTask == null) {
				activity.footerLoading.setVisibility(View.VISIBLE);
				activity.searchTask = new SearchFriendsTask(activity, activity.searchResult.keyword, 1);
				activity.searchTask.start();
			}
			break;
		case MSG_PAGE:
			FriendPage page = (FriendPage) msg.obj;
			activity.searchTask = null;
			activity.footerLoading.setVisibility(View.GONE);
			// A page of an older keyword is dropped.
			if (page.keyword == null ? activity.searchResult.keyword == null : page.keyword.equals(activity.searchResult.keyword)) {
				activity.searchResult.friends.addAll(page.friends);
				activity.searchResult.page = page.page;
				activity.searchResult.hasMore = page.hasMore;
				activity.adapter.notifyDataSetChanged();
			} else if (activity.searchResult.page == 0) {
				// The search asked for while this page was on its way starts now.
				activity.footerLoading.setVisibility(View.VISIBLE);
				activity.searchTask = new SearchFriendsTask(activity, activity.searchResult.keyword, 1);
				activity.searchTask.start();
			}
			break;
		case MSG_FAILED:
			activity.searchTask = null;
			activity.footerLoading.setVisibility(View.GONE);
			activity.searchResult.hasMore = false;
			break;
		default:
			break;
		}
	}
}
