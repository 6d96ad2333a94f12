package com.zalnera.androidtv.ui;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * Loads one round (loadRound, PAGE_SIZE videos) of a channel's list with the filter values and sort
 * chosen, and hands it to the screen (ResultHandler.MSG_LIST, or MSG_LIST_NONE when nothing came).
 */
final class CategoryLoader implements Runnable {
	static final int PAGE_SIZE = 30;

	private final TVCategoryNewActivity activity;
	private final int navType;
	private final int round;
	private final String[] filters;
	int total;
	ArrayList list = new ArrayList();
	private ArrayList categories;

	CategoryLoader(TVCategoryNewActivity activity) {
		this.activity = activity;
		this.navType = activity.navType;
		this.round = activity.loadRound;
		this.filters = activity.selectedFilters.clone();
	}

	/** The channel's filter categories (filter.Category) as the server sent them, or null. */
	ArrayList getCategories() {
		return categories;
	}

	@Override
	public void run() {
		SearchResult result = null;
		try {
			result = ChannelDataSource.getInstance(activity.getApplicationContext()).getChannelList(navType, round,
					PAGE_SIZE, activity.sortType, filters);
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
			total = result.getTotal();
			list = result.getItems();
			categories = result.getFilters();
			activity.resultHandler.obtainMessage(ResultHandler.MSG_LIST, this).sendToTarget();
		} else {
			activity.resultHandler.obtainMessage(ResultHandler.MSG_LIST_NONE, this).sendToTarget();
		}
	}
}
