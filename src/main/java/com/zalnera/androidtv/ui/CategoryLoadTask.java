package com.zalnera.androidtv.ui;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.FilterMap;
import com.zalnera.android.data.model.FilterResult;
import com.zalnera.android.util.Logger;

/**
 * Loads the filter values of TVCategoryActivity's category (label to values) and hands them to the
 * screen's handler (CategoryHandler.MSG_FILTERS, obj the FilterResult, or null when the call
 * failed); a cancelled task posts nothing.
 */
final class CategoryLoadTask implements Runnable {
	private final TVCategoryActivity activity;
	private final int categoryType;
	private volatile boolean cancelled;

	CategoryLoadTask(TVCategoryActivity activity, int categoryType) {
		this.activity = activity;
		this.categoryType = categoryType;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		FilterMap map = null;
		try {
			map = ChannelDataSource.getInstance(activity.getApplicationContext()).getFilterMap(categoryType);
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		if (cancelled) {
			return;
		}
		FilterResult result = null;
		if (map != null) {
			result = new FilterResult();
			result.getFilters().putAll(map.getMap());
		}
		activity.handler.obtainMessage(CategoryHandler.MSG_FILTERS, result).sendToTarget();
	}
}
