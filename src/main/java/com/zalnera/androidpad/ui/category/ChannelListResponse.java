/*
 * Builds the query for one page of channels off the main thread and posts the outcome to the list
 * screen's handler. On success the filled object itself is the message. The page's items, total
 * and title are stored in its fields before it is sent.
 */
package com.zalnera.androidpad.ui.category;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * Loads the next page of the category's channels with the filter's choice, and carries the page
 * (items, total, title) to the screen (arg1: the load's id).
 */
class ChannelListResponse implements Runnable {

	static final int PAGE_SIZE = 30;

	private final CategoryListActivity activity;
	private final int id;
	ArrayList<ChannelInfo2> items;
	int total;
	String title;

	ChannelListResponse(CategoryListActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		Bundle params = activity.filterView.buildParams();
		if (activity.extraParams != null) {
			// putAll overwrites, so extra params win over the filter's keys of the same name.
			params.putAll(activity.extraParams);
		}
		if (!params.containsKey("type")) {
			// The category type is only a default: a type from the filter or extras is kept.
			params.putString("type", String.valueOf(activity.categoryType));
		}
		CategoryProvider.putParams(params, activity.selectedSubCategory);
		// Paging keys go in last, so nothing above can change them; page 2 gives s="2", c="30".
		params.putString("s", String.valueOf(activity.page));
		params.putString("c", String.valueOf(PAGE_SIZE));
		SearchResult result = null;
		try {
			result = DataProvider.getCategoryChannels(activity.getApplicationContext(), params);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		if (result == null) {
			// A failure carries the load's id in arg1, as the list reply does.
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(UiHandler.MSG_ERROR, id, 0));
			return;
		}
		// A result without items becomes an empty page, not null.
		items = result.getItems() != null ? (ArrayList<ChannelInfo2>) result.getItems() : new ArrayList<ChannelInfo2>();
		total = result.getTotal();
		// The name is preferred; an empty name falls back to the title.
		title = TextUtils.isEmpty(activity.categoryParams.getName()) ? activity.categoryParams.getTitle()
				: activity.categoryParams.getName();
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(UiHandler.MSG_LIST, id, 0, this));
	}
}
