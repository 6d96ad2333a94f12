package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.Category;

/**
 * The start screen's load of the home page: the recommend screen's types are fetched into its
 * cache (so it opens without asking again); then, unless the start screen was left, the home
 * page opens. Without types the home page asks for them itself.
 */
class HomeLoadThread extends Thread {

	private final PadFirstActivity activity;

	HomeLoadThread(PadFirstActivity activity) {
		this.activity = activity;
	}

	/** The recommend screen's types into its cache; both lists must come, or it is left as it is. */
	static void loadTypes(Context context) {
		ArrayList<Category> coverTypes = DataProvider.getCoverCategories(context);
		ArrayList<Category> videoTypes = DataProvider.getRecommendCategories(context);
		if (coverTypes != null && !coverTypes.isEmpty() && videoTypes != null && !videoTypes.isEmpty()) {
			RecommendActivity.categories = new ArrayList(coverTypes);
			RecommendActivity.fallbackCategories = new ArrayList(videoTypes);
		}
	}

	@Override
	public void run() {
		PadFirstActivity.isLoading = true;
		loadTypes(activity.getApplicationContext());
		PadFirstActivity.isLoading = false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.loadThread != HomeLoadThread.this || activity.isFinishing()) {
					return;
				}
				activity.loadThread = null;
				activity.loadComplete = true;
				if (!activity.stopped) {
					activity.enterHome();
				}
			}
		});
	}
}
