/*
 * Fetches one page through DataProvider in run and then posts the loader itself as the message
 * object, so the screen's handler reads pageNo, total and items from it. cancel only suppresses
 * that message; a fetch already under way still runs to its end.
 */
package com.zalnera.androidpad.ui.shortvideo;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.VideoListData;

/**
 * Loads one page of a category's videos; its screen takes it from message 2, or hears 3 (the
 * load failed) or 4 (nothing more).
 */
abstract class CategoryPageLoader implements Runnable {

	static final int PAGE_LOADED = 2;
	static final int LOAD_ERROR = 3;
	static final int NO_MORE = 4;
	/**
	 * Not sent from here; the screens' handlers answer it by loading the next page of their
	 * current category.
	 */
	static final int LOAD_NEXT = 7;

	private final Context context;

	private final Handler handler;

	private final int category;

	final int pageNo;

	private final String[] filters;

	private final SortType sort;

	int total;

	final ArrayList items = new ArrayList();

	/**
	 * Volatile, so a cancel set on another thread is seen by the thread running run.
	 */
	private volatile boolean cancelled;

	CategoryPageLoader(Context context, Handler handler, int category, int pageNo, String[] filters, SortType sort) {
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.category = category;
		this.pageNo = pageNo;
		this.filters = filters;
		this.sort = sort;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		VideoListData data = DataProvider.getVideoList(context, category, pageNo, filters, sort);
		// Checked after the blocking fetch, so a cancelled loader never reaches the handler.
		if (cancelled) {
			return;
		}
		int what;
		if (data == null) {
			what = LOAD_ERROR;
		} else {
			total = data.getTotal();
			if (data.getItems() != null) {
				items.addAll(data.getItems());
			}
			// A page that loads but holds no items is reported as NO_MORE, not PAGE_LOADED.
			what = items.isEmpty() ? NO_MORE : PAGE_LOADED;
		}
		handler.sendMessage(handler.obtainMessage(what, this));
	}
}
