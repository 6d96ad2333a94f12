/*
 * Runs on the main thread to merge pages posted by SearchTask into the result screen. Pages for an
 * outdated keyword are dropped and new items are appended. Then the empty state, filter tabs,
 * load-more state, adapter and group expansion are refreshed in that order.
 */
package com.zalnera.androidpad.ui.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.SearchResult;

/** Adds a search's results (for the keyword still shown) to the result lists. */
class SearchResultHandler extends Handler {

	static final int MSG_RESULTS = 1;

	private final SearchResultActivity activity;

	SearchResultHandler(SearchResultActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_RESULTS || activity.isFinishing()) {
			return;
		}
		Object[] data = (Object[]) msg.obj;
		// data[1] is the keyword the task searched. If the user has since searched something else,
		// the late page is discarded rather than mixed in.
		if (!String.valueOf(data[1]).equals(activity.keyword)) {
			return;
		}
		SearchResult channels = (SearchResult) data[2];
		SearchResult videos = (SearchResult) data[3];
		activity.loadingView.setVisibility(View.GONE);
		activity.resultList.onLoadMoreComplete();
		if (channels != null) {
			activity.channelResults = channels;
			// Items are appended, not replaced, so later pages extend the lists. A null page
			// leaves both the list and the stored result unchanged.
			for (Object item : channels.getItems()) {
				activity.channelVideos.add((ChannelInfo2) item);
			}
		}
		if (videos != null) {
			activity.videoResults = videos;
			for (Object item : videos.getItems()) {
				activity.longVideos.add((ChannelInfo2) item);
			}
		}
		// Emptiness is judged on the accumulated lists, so an empty later page does not hide
		// earlier results.
		boolean empty = activity.channelVideos.isEmpty() && activity.longVideos.isEmpty();
		activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.resultList.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.updateFilterTabs();
		activity.updateLoadMoreState();
		activity.adapter.notifyDataSetChanged();
		activity.expandAllGroups();
	}
}
