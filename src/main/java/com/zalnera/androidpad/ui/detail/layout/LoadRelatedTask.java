/*
 * Worker job that fetches the videos related to the fragment's videoInfo and posts them as
 * MSG_LOADED.
 */
package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.RelatedItem;
import com.zalnera.android.util.Logger;

import java.util.List;

/** Loads the videos related to the fragment's channel and hands them to its handler. */
class LoadRelatedTask implements Runnable {

	private final RelateFragment fragment;

	LoadRelatedTask(RelateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<RelatedItem> items = null;
		try {
			items = DataProvider.getRelatedItems(fragment.context.getApplicationContext(), fragment.videoInfo);
		} catch (Exception e) {
			// A failure is logged and leaves items null.
			Logger.error(e.toString(), e);
		}
		// A null list is still posted, and RelateHandler shows it as the empty state.
		fragment.handler.sendMessage(fragment.handler.obtainMessage(RelateHandler.MSG_LOADED, items));
	}
}
