/*
 * Fetches the programme items at url in the background. On the UI thread it appends them to the
 * screen's programs and gives the whole list to the recommend cover.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.ViewUtil;

import java.util.ArrayList;

/** Loads the channel's programme guide (the banner gallery) from its url. */
class ProgramLoadTask extends LoadTask {

	private final LiveActivity activity;
	private final String url;

	ProgramLoadTask(LiveActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		final int page = activity.typeSelector == null ? 1 : activity.typeSelector.getPage();
		ArrayList<?> loaded = null;
		try {
			loaded = DataProvider.getPrograms(activity.getApplicationContext(), url);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		final ArrayList<?> result = loaded;
		activity.runOnUiThread(new Runnable() {
			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				// A cancelled task or finishing screen leaves the views untouched, even though the
				// fetch has already run.
				if (isCancelled() || activity.isFinishing()) {
					return;
				}
				ViewUtil.setGone(activity.bannerView);
				// On a failed or null fetch the banner is hidden and the empty view shows; on
				// success the banner is hidden, items are appended and the list shows.
				if (result == null) {
					ViewUtil.setVisible(activity.emptyView);
					return;
				}
				activity.programs.addAll((ArrayList<com.zalnera.android.data.model.RecommendItem>) result);
				activity.recommendCover.setItems(activity.programs);
				ViewUtil.setVisible(activity.listView);
			}
		});
	}
}
