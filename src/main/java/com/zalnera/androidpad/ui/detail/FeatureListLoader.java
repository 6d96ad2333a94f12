/*
 * Fetches one page of SeriesItems on a worker thread, using the screen's content type, id and
 * current page, and posts the result to the screen's handler.
 */
package com.zalnera.androidpad.ui.detail;

import android.os.Message;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.SeriesItem;
import com.zalnera.android.util.Logger;

import java.util.List;

/** Loads one page of a feature list (top films, top series) for the screen's type and id. */
class FeatureListLoader implements Runnable {

	static final int PAGE_SIZE = 20;

	private final DetailFeaturelistAcitivity activity;

	FeatureListLoader(DetailFeaturelistAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<SeriesItem> page = null;
		try {
			page = DataProvider.getFeatureList(activity.getApplicationContext(), activity.contentType,
					activity.contentId, activity.page, PAGE_SIZE);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A thrown exception leaves page null, which is reported as MSG_FAILED. An empty list
		// still counts as loaded.
		Message msg = activity.handler.obtainMessage(page == null ? DetailHandler.MSG_FAILED : DetailHandler.MSG_LOADED, page);
		activity.handler.sendMessage(msg);
	}
}
