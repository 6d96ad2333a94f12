/*
 * Loads one page of live items for the screen's channel in the background. On the UI thread it
 * appends them, filtered by LiveActivity.filterLiveItems, to the screen's list and shows them
 * through a new adapter.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.ViewUtil;

import java.util.ArrayList;

/** Loads the live programmes of the channel that have not ended, soonest first. */
class LiveTask extends LoadTask {

	private final LiveActivity activity;

	LiveTask(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Without a type selector the first page loads; the page is read once so the fetch and the
		// adapter call agree.
		final int page = activity.typeSelector == null ? 1 : activity.typeSelector.getPage();
		ArrayList<?> loaded = null;
		try {
			loaded = DataProvider.getLiveItems(activity.getApplicationContext(), activity.channelName, page);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		final ArrayList<?> result = loaded;
		activity.runOnUiThread(new Runnable() {
			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				// Checked on the UI thread, so a load cancelled or finished while fetching touches
				// no views.
				if (isCancelled() || activity.isFinishing()) {
					return;
				}
				ViewUtil.setGone(activity.bannerView);
				if (result == null) {
					ViewUtil.setVisible(activity.emptyView);
					return;
				}
				activity.liveItems.addAll(LiveActivity.filterLiveItems((ArrayList<com.zalnera.android.data.model.LiveItem>) result));
				// The second argument is true only for pages after the first.
				activity.setListAdapter(new CMSLiveListAdapter(activity, activity.liveItems), page > 1);
				activity.emptyView.setVisibility(activity.liveItems.isEmpty() ? View.VISIBLE : View.GONE);
				ViewUtil.setVisible(activity.listView);
			}
		});
	}
}
