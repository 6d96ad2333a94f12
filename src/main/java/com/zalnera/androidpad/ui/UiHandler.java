/*
 * Runs on the main thread for messages whose obj is the SearchTask that produced them. Stale,
 * cancelled or unrelated messages are dropped. Otherwise the pending flag and the tips panel are
 * cleared first, and then either the failure branch or the success branch updates the result list,
 * its header and its footer.
 */
package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.search.SearchResult;
import com.zalnera.androidpad.R;

/**
 * The search result screen's main-thread side: a page of results is added to the list, the
 * footer tells whether more follow, and an empty or failed search says so.
 */
class UiHandler extends Handler {

	static final int SEARCH_LOADED = 1;

	static final int SEARCH_FAILED = 2;

	private final SearchResultActivity activity;

	UiHandler(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages without a SearchTask as obj are ignored, so only task results reach the shared
		// activity fields below.
		if (activity.isFinishing() || !(msg.obj instanceof SearchTask)) {
			return;
		}
		SearchTask task = (SearchTask) msg.obj;
		// A cancelled task's late reply must not overwrite the results of the search that replaced
		// it.
		if (task.isCancelled()) {
			return;
		}
		activity.pending = false;
		activity.showTips = false;
		activity.updateTipsVisibility();
		if (msg.what == SEARCH_FAILED) {
			activity.footerView.setVisibility(View.GONE);
			// A failure after earlier pages keeps those items, so the empty text stays hidden
			// unless nothing was loaded yet.
			activity.emptyText.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
			Toast.makeText(activity, R.string.networkerror, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.searchPage = new SearchResult(task.page, task.getPageCount());
		activity.items.addAll(task.items);
		activity.pageNumber = task.total;
		activity.resultAdapter.setHeaderInfo(true, activity.keyword, activity.pageNumber + "");
		activity.resultAdapter.notifyDataSetChanged();
		// For example, page 3 of 3 gives reachedEnd true, so the footer shows the end message
		// instead of loading more.
		activity.reachedEnd = task.page >= task.getPageCount();
		if (activity.items.isEmpty()) {
			activity.footerView.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
		} else {
			activity.emptyText.setVisibility(View.INVISIBLE);
			activity.footerView.setVisibility(View.VISIBLE);
			activity.footerProgress.setVisibility(View.GONE);
			if (activity.reachedEnd) {
				activity.footerLoadingView.setVisibility(View.VISIBLE);
				activity.footerMessage.setText(R.string.msg_reach_end);
			} else {
				activity.footerLoadingView.setVisibility(View.GONE);
			}
		}
	}
}
