/*
 * Runs on the main looper when a LoadTask ends. It clears the screen's loading state, ends the
 * pull-to-refresh and shows the header banner if covers came. New tabs replace the old ones. If
 * the load brought no tabs, the old tabs stay, and the empty view shows only when there were none
 * before.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.ViewUtil;

/** The VIP screen's load is over: its tabs and covers show, or the empty view when there are no tabs. */
class RecommendHandler extends Handler {

	static final int MSG_LOADED = 1;

	private final VIPRecommendActivity activity;

	RecommendHandler(VIPRecommendActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive while the screen is finishing are ignored.
		if (msg.what != MSG_LOADED || activity.isFinishing()) {
			return;
		}
		LoadTask task = (LoadTask) msg.obj;
		activity.loadTask = null;
		activity.loading = false;
		activity.listView.onRefreshComplete();
		ViewUtil.hide(activity.loadingView);
		if (task.covers != null && !task.covers.isEmpty()) {
			activity.headerCover.setData(task.covers);
			ViewUtil.show(activity.headerBanner);
		}
		if (task.tabs == null || task.tabs.isEmpty()) {
			if (activity.tabs.isEmpty()) {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			return;
		}
		activity.tabs.clear();
		activity.tabs.addAll(task.tabs);
		activity.showTabs();
	}
}
