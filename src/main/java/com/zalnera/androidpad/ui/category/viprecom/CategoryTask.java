/*
 * Builds the query for one page of a category's channels, runs it through DataProvider and posts
 * itself to the screen's ListHandler. The handler gets page, total and items through the task
 * object. cancel() may be called from another thread, and a cancelled task posts nothing.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.os.Bundle;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * Loads a page of a category's channels in the screen's order and hands it to the screen (unless
 * cancelled): a page with channels, an empty first page, or the end of the list.
 */
class CategoryTask implements Runnable {

	static final int PAGE_SIZE = 30;

	private final VIPRecomMoreActivity activity;
	private final int typeId;
	final int page;
	int total;
	final ArrayList<ChannelInfo2> items = new ArrayList<ChannelInfo2>();
	/**
	 * Volatile so that a cancel() from another thread is seen by the check after the fetch.
	 */
	private volatile boolean cancelled;

	CategoryTask(VIPRecomMoreActivity activity, int typeId, int page) {
		this.activity = activity;
		this.typeId = typeId;
		this.page = page;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		Bundle params = new Bundle();
		params.putString("type", String.valueOf(typeId));
		String order = activity.order;
		// The order is a "key=value" string: "order=n" adds key "order" with value "n". With no
		// '=', or one at index 0, no order parameter is sent.
		int index = order.indexOf('=');
		if (index > 0) {
			params.putString(order.substring(0, index), order.substring(index + 1));
		}
		params.putString("s", String.valueOf(page));
		params.putString("c", String.valueOf(PAGE_SIZE));
		SearchResult result = null;
		try {
			result = DataProvider.getCategoryChannels(activity.getApplicationContext(), params);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// Checked only after the fetch, so a cancelled request still runs but its result is
		// dropped.
		if (cancelled) {
			return;
		}
		if (result != null && result.getItems() != null) {
			items.addAll(result.getItems());
			total = result.getTotal();
		}
		// A failed or null result counts as empty, so an empty page 1 gives MSG_EMPTY and an empty
		// page 3 gives MSG_DONE.
		int what = !items.isEmpty() ? ListHandler.MSG_LIST : page <= 1 ? ListHandler.MSG_EMPTY : ListHandler.MSG_DONE;
		activity.handler.sendMessage(activity.handler.obtainMessage(what, this));
	}
}
