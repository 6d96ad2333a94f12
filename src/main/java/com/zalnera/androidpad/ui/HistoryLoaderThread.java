package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import com.zalnera.android.data.search.SearchKeywordItem;

/**
 * Reads the searched words from the history store into the search box's tips, then has the
 * screen show them.
 */
class HistoryLoaderThread extends Thread {

	private final SearchResultActivity activity;

	HistoryLoaderThread(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.historyStore == null) {
			return;
		}
		ArrayList<SearchKeywordItem> history = activity.historyStore.getHistory();
		synchronized (activity.tipsAdapter.uniqueTips) {
			for (SearchKeywordItem item : history) {
				activity.tipsAdapter.addTip(item.getKeyword());
			}
		}
		activity.postUiUpdate();
	}
}
