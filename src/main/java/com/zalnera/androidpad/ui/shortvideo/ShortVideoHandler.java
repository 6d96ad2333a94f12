/*
 * Dispatches the loaders' message codes to the activity on the main looper; each loader travels in
 * msg.obj.
 */
package com.zalnera.androidpad.ui.shortvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The ShortVideo screen's loads report here (see CategoryTreeLoader, CategoryPageLoader). */
class ShortVideoHandler extends Handler {

	private final ShortVideoActivity activity;

	ShortVideoHandler(ShortVideoActivity activity) {
		// The main looper makes every activity call below run on the UI thread, whichever thread
		// sent the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive after the screen started finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case CategoryTreeLoader.TREE_LOADED:
			activity.handleCategoryLoaded(msg);
			break;
		case CategoryPageLoader.PAGE_LOADED:
			activity.handleVideoPage(msg);
			break;
		case CategoryPageLoader.LOAD_ERROR:
			activity.handleLoadError(msg);
			break;
		case CategoryPageLoader.NO_MORE:
			activity.handleNoMore(msg);
			break;
		case CategoryPageLoader.LOAD_NEXT:
			// Loads the next page of the category the activity currently shows.
			activity.loadVideoPage(activity.category);
			break;
		default:
			break;
		}
	}
}
