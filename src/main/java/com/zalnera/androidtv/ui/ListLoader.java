package com.zalnera.androidtv.ui;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * Loads the next page of the sports channel's list with the chosen filter values and sort, and
 * hands it to the screen's handler (CategoryHandler.MSG_PAGE, or MSG_DONE when nothing came). A
 * cancelled loader posts nothing.
 */
final class ListLoader implements Runnable {
	static final int PAGE_SIZE = 30;

	private final TVCategorySportsActivity activity;
	private final int navigatorId;
	private final String[] filters;
	private final int page;
	private volatile boolean cancelled;

	int total;
	ArrayList results = new ArrayList();
	private ArrayList filterGroups;

	ListLoader(TVCategorySportsActivity activity) {
		this.activity = activity;
		this.navigatorId = activity.navigatorId;
		this.filters = activity.selectedValues.clone();
		this.page = activity.items.size() / PAGE_SIZE + 1;
	}

	/** The channel's filter groups (FilterGroup) as the server sent them, or null. */
	ArrayList getFilterGroups() {
		return filterGroups;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		SearchResult result = null;
		try {
			result = ChannelDataSource.getInstance(activity.getApplicationContext()).getSportsList(navigatorId,
					page, PAGE_SIZE, activity.sortOrder, filters);
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		if (cancelled) {
			return;
		}
		if (result != null && result.getItems() != null && !result.getItems().isEmpty()) {
			total = result.getTotal();
			results = result.getItems();
			filterGroups = result.getFilters();
			activity.handler.obtainMessage(CategoryHandler.MSG_PAGE, this).sendToTarget();
		} else {
			activity.handler.obtainMessage(CategoryHandler.MSG_DONE, this).sendToTarget();
		}
	}
}
