package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.Category;

/**
 * Loads the recommend screen's types: the list its covers are asked by and the list its videos
 * are asked by. Both must come, or the load failed.
 */
class TypeLoadTask implements Runnable {

	private final RecommendActivity activity;

	private final Context context;

	private volatile boolean cancelled;

	TypeLoadTask(RecommendActivity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		ArrayList<Category> coverTypes = DataProvider.getCoverCategories(context);
		ArrayList<Category> videoTypes = DataProvider.getRecommendCategories(context);
		if (cancelled) {
			return;
		}
		if (coverTypes == null || coverTypes.isEmpty() || videoTypes == null || videoTypes.isEmpty()) {
			activity.handler.sendEmptyMessage(RecommendHandler.LOAD_FAILED);
			return;
		}
		RecommendActivity.categories = new ArrayList(coverTypes);
		RecommendActivity.fallbackCategories = new ArrayList(videoTypes);
		activity.handler.sendEmptyMessage(RecommendHandler.TYPES_LOADED);
	}
}
