/*
 * Loads one page of sports items from a SportsSource on a LoadTask thread. On the UI thread it
 * appends the items that LiveActivity.filterSportsItems keeps to categoryItems, then shows the
 * list or the empty view. The banner is hidden whatever the result.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.ViewUtil;

import com.zalnera.android.data.model.sports.SportsSource;

import java.util.ArrayList;

/** Loads the sports or game matches that have not ended, from source. */
class SportsTask extends LoadTask {

	private final LiveActivity activity;
	private final SportsSource source;

	SportsTask(LiveActivity activity, SportsSource source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public void run() {
		// Page 1 is used when the activity has no type selector.
		final int page = activity.typeSelector == null ? 1 : activity.typeSelector.getPage();
		ArrayList<?> loaded = null;
		try {
			loaded = DataProvider.getSportsItems(activity.getApplicationContext(), source, page);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		final ArrayList<?> result = loaded;
		activity.runOnUiThread(new Runnable() {
			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				if (isCancelled() || activity.isFinishing()) {
					return;
				}
				ViewUtil.setGone(activity.bannerView);
				// A null result means the fetch threw. The empty view shows and categoryItems
				// keeps its earlier pages.
				if (result == null) {
					ViewUtil.setVisible(activity.emptyView);
					return;
				}
				activity.categoryItems.addAll(LiveActivity.filterSportsItems((ArrayList<com.zalnera.android.data.model.sports.SportsItem>) result));
				// The empty view depends on all of categoryItems, not only on this page, so a page
				// filtered down to nothing still shows earlier items.
				activity.emptyView.setVisibility(activity.categoryItems.isEmpty() ? View.VISIBLE : View.GONE);
				ViewUtil.setVisible(activity.listView);
			}
		});
	}
}
