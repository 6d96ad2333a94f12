/*
 * Fetches the recommended apps on its own thread, then posts to the footer view's thread to fill
 * the item views. Each slot up to itemViews.length gets the app at the same index or is made
 * invisible, and the footer is shown only when at least one slot was filled.
 */
package com.zalnera.androidpad.ui.recommend;

import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.AppInfo;
import com.zalnera.android.data.model.AppList;

/** Loads the recommended apps and shows the first four in the footer (none: it stays hidden). */
class AppLoadTask extends Thread {

	private final RecommendApp app;

	private final View view;

	AppLoadTask(RecommendApp app, View view) {
		this.app = app;
		this.view = view;
	}

	@Override
	public void run() {
		final AppList list = DataProvider.getRecommendApps(app.context);
		view.post(new Runnable() {
			@Override
			public void run() {
				// Set even when the fetch returned null, replacing any earlier list.
				app.info = list;
				int shown = 0;
				for (int i = 0; i < app.itemViews.length; i++) {
					// A null list, null apps or a short list leave later slots empty: with two
					// apps and four slots, slots 2 and 3 are hidden.
					AppInfo info = list != null && list.apps != null && i < list.apps.size() ? list.apps.get(i) : null;
					if (info == null) {
						app.itemViews[i].setVisibility(View.INVISIBLE);
						continue;
					}
					shown++;
					app.itemViews[i].setVisibility(View.VISIBLE);
					app.itemViews[i].setTag(info);
					app.itemViews[i].setOnClickListener(app.clickListener);
					app.titleViews[i].setText(info.getName());
					app.imageViews[i].setImageUrl(info.getIconUrl());
				}
				app.setShown(shown > 0);
			}
		});
	}
}
