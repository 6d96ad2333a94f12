/*
 * Runs one search for the query from offset start, taking size results, on a worker thread, and
 * passes the result to CategoryLoadTask.deliver.
 */
package com.zalnera.androidpad.ui.appstore;

import android.content.Context;

import com.zalnera.android.data.appchina.model.AppList;

/** Loads one page of the partner store's search results off the UI thread (see {@link CategoryLoadTask}). */
class SearchLoadTask extends Thread {
	final Context context;
	final AppChinaListActivity activity;
	private final String query;
	final int start;
	final int size;

	SearchLoadTask(Context context, AppChinaListActivity activity, String query, int start, int size) {
		this.context = context;
		this.activity = activity;
		this.query = query;
		this.start = start;
		this.size = size;
	}

	@Override
	public void run() {
		AppList list = null;
		try {
			// Any exception is turned into a null list before it is passed on.
			list = new com.zalnera.android.data.appchina.handler.SearchHandler().searchApps(query, start, size);
		} catch (Exception e) {
			list = null;
		}
		CategoryLoadTask.deliver(activity, list);
	}
}
