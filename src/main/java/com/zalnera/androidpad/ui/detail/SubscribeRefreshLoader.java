/*
 * Fetches one page of history items and history entries and stores them in the fragment's
 * pendingItems and pendingEntries fields. It then sends MSG_FEED so the handler can read them.
 */
package com.zalnera.androidpad.ui.detail;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;

/** Loads page of the subscribed channels' update feed (watched items and new entries). */
class SubscribeRefreshLoader implements Runnable {

	private final SubscribeActivity fragment;
	private final int page;

	SubscribeRefreshLoader(SubscribeActivity fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void run() {
		// The fields are written before the message is sent, so the handler sees this page's
		// values.
		try {
			fragment.pendingItems = DataProvider.getHistoryItems(fragment.context.getApplicationContext(), page);
			fragment.pendingEntries = DataProvider.getHistoryEntries(fragment.context.getApplicationContext(), page);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			// Both are cleared on failure, even when the items loaded and only the entries failed,
			// so the handler never gets half a page.
			fragment.pendingItems = null;
			fragment.pendingEntries = null;
		}
		fragment.handler.sendEmptyMessage(AdapterHandler.MSG_FEED);
	}
}
