/*
 * Fetches one page of a channel type's video list on a worker thread. The task then hands itself
 * to the category screen's handler as the message object, and the message's what code tells
 * failure, an empty page or a loaded one. The handler reads page, total and items from the task. A
 * task cancelled while the fetch runs sends nothing.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.VideoListData;

/**
 * Loads one page of a channel type's videos, filtered (catalog, area, year; "" for all) and
 * sorted; the category screen takes the page from the message it sends.
 */
class ListTask implements Runnable {

	private final CategoryActivity activity;

	private final Context context;

	private final int channelType;

	final int page;

	private final String[] filters;

	private final SortType sort;

	/**
	 * The total reported by the server, set only when a result came back.
	 */
	int total;

	final ArrayList items = new ArrayList();

	/**
	 * Written by cancel and read in run on the worker thread; volatile makes the write visible
	 * there.
	 */
	private volatile boolean cancelled;

	ListTask(CategoryActivity activity, int channelType, int page, String[] filters, SortType sort) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.channelType = channelType;
		this.page = page;
		this.filters = filters;
		this.sort = sort;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		VideoListData data = DataProvider.getVideoList(context, channelType, page, filters, sort);
		// Checked only after the fetch returns, so a cancelled request still runs to the end but
		// its result is dropped.
		if (cancelled) {
			return;
		}
		int what;
		if (data == null) {
			what = CategoryHandler.LIST_FAILED;
		} else {
			total = data.getTotal();
			if (data.getItems() != null) {
				items.addAll(data.getItems());
			}
			// A result whose item list is null or empty counts as empty, whatever total it
			// reports.
			what = items.isEmpty() ? CategoryHandler.LIST_EMPTY : CategoryHandler.LIST_LOADED;
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(what, this));
	}
}
