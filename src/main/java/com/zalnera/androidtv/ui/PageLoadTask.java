package com.zalnera.androidtv.ui;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.data.model.SortRank;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * Loads one request page of TVCategoryActivity's list: three screen pages of the category's
 * channels, filtered and sorted, with the category's filter groups (the screen reads them for 210625). The
 * result goes to the screen's handler with this task (CategoryHandler.MSG_LIST_PAGE, MSG_LIST_EMPTY,
 * or MSG_LIST_ERROR when the call failed); a cancelled task posts nothing.
 */
final class PageLoadTask implements Runnable {
	private final TVCategoryActivity activity;
	private final int categoryType;
	private final int page;
	private final int count;
	private final String[] filterValues;
	private final SortRank sortRank;
	private volatile boolean cancelled;

	int total;
	ArrayList items = new ArrayList();
	ArrayList filterGroups;

	PageLoadTask(TVCategoryActivity activity, int categoryType, int page, String[] filterValues, SortRank sortRank) {
		this.activity = activity;
		this.categoryType = categoryType;
		this.page = page;
		this.count = activity.pageSize * 3;
		this.filterValues = filterValues.clone();
		this.sortRank = sortRank;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		SearchResult result = null;
		try {
			ChannelDataSource source = ChannelDataSource.getInstance(activity.getApplicationContext());
			// The data source's one list of ChannelItems (with FilterGroup filters) by navigator id.
			result = source.getSportsList(categoryType, page, count, sortRank, filterValues);
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		if (cancelled) {
			return;
		}
		int what;
		if (result == null) {
			what = CategoryHandler.MSG_LIST_ERROR;
		} else if (result.getItems() == null || result.getItems().isEmpty()) {
			what = CategoryHandler.MSG_LIST_EMPTY;
		} else {
			total = result.getTotal();
			items = result.getItems();
			filterGroups = result.getFilters();
			what = CategoryHandler.MSG_LIST_PAGE;
		}
		activity.handler.obtainMessage(what, this).sendToTarget();
	}
}
