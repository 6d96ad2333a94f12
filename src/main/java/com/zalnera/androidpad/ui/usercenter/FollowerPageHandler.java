/*
 * Main-looper handler that applies a loaded page to the follower list. It appends the page's
 * users, moves the data provider's cursor on, updates the list view's refresh and load-more state,
 * and shows the empty view when no users are listed.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.social.follow.FollowerPage;
import com.zalnera.androidpad.R;

/** A page of fans or followed users came (arg1 its load number; one of an older load is dropped). */
class FollowerPageHandler extends Handler {

	static final int MSG_PAGE = 1;

	private final FollowerListActivity activity;

	FollowerPageHandler(FollowerListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// arg1 must equal the activity's current pageFlag. For example, with pageFlag 3, a late
		// page tagged 2 from a replaced load is dropped.
		if (msg.what != MSG_PAGE || msg.arg1 != activity.pageFlag || activity.isFinishing()) {
			return;
		}
		activity.loading = false;
		FollowerPage page = (FollowerPage) msg.obj;
		// A null page ends both refresh and load-more as failed, leaving the rows and the cursor
		// as they were.
		if (page == null) {
			activity.listView.onRefreshFailed();
			activity.listView.onLoadFailed();
			return;
		}
		activity.listView.onRefreshComplete();
		activity.listView.onLoadMoreComplete();
		activity.cursor = page;
		// Users are appended, so a fresh load has to clear followers before its first page
		// arrives.
		activity.followers.addAll(page.getUsers());
		activity.dataProvider.cursor = page.getNextCursor();
		// Load-more stays enabled only while the page reports more users.
		activity.listView.setLoadMoreEnabled(page.hasMore());
		activity.adapter.notifyDataSetChanged();
		activity.findViewById(R.id.empty).setVisibility(activity.followers.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
