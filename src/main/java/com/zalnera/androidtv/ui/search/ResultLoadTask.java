/*
 * Runs one page fetch on a worker thread and posts the task itself to the handler, which reads
 * results from it. The query is read from the query view when the task is built on the main
 * thread, not when it runs.
 */
package com.zalnera.androidtv.ui.search;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * One page of the first-letter search for the query shown, posted back to the screen's handler
 * (ResultHandler.MSG_RESULT) unless cancelled first.
 */
final class ResultLoadTask implements Runnable {
	private final TVSearchActivityEx activity;
	private final int page;
	private final String query;
	/**
	 * Set by cancel from another thread; volatile so run sees the change.
	 */
	private volatile boolean cancelled;
	/**
	 * Starts empty and is replaced only by a non-null fetch, so a failed fetch posts an empty
	 * list.
	 */
	ArrayList<ChannelItem> results = new ArrayList<ChannelItem>();

	ResultLoadTask(TVSearchActivityEx activity, int page) {
		this.activity = activity;
		this.page = page;
		this.query = activity.queryView.getText().toString();
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		try {
			ArrayList<ChannelItem> found = activity.searchVideos(page, activity.pageSize, query);
			if (found != null) {
				results = found;
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		// Cancelling only stops the post; the fetch itself still runs to its end.
		if (!cancelled) {
			activity.handler.obtainMessage(ResultHandler.MSG_RESULT, this).sendToTarget();
		}
	}
}
