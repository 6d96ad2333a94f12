/*
 * Background thread that fetches one search page through DataProvider and posts it to the screen's
 * handler on the main thread.
 */
package com.zalnera.androidpad.ui.search;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.util.Logger;

/**
 * Searches for keyword, page pageNum, in the type tab typeIndex: the channels (filterType 0),
 * the videos (1) or both (-1). The results go to the screen's handler.
 */
class SearchTask extends Thread {

	private final SearchResultActivity activity;
	private final String keyword;
	private final int pageNum;
	private final int typeIndex;
	private final int filterType;

	SearchTask(SearchResultActivity activity, String keyword, int pageNum, int typeIndex, int filterType) {
		super("SearchTask");
		this.activity = activity;
		this.keyword = keyword;
		this.pageNum = pageNum;
		this.typeIndex = typeIndex;
		this.filterType = filterType;
	}

	@Override
	public void run() {
		SearchResult channels = null;
		SearchResult videos = null;
		try {
			// filterType -1 passes both checks, 0 passes only this one and 1 only the video query.
			// The last argument to searchResults picks channels (0) or videos (1).
			if (filterType != 1) {
				channels = DataProvider.searchResults(activity.getApplicationContext(), keyword, pageNum, typeIndex, 0);
			}
			if (filterType != 0) {
				videos = DataProvider.searchResults(activity.getApplicationContext(), keyword, pageNum, typeIndex, 1);
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// The keyword travels with the results so the handler can drop pages for a search the user
		// has replaced.
		activity.handler.sendMessage(activity.handler.obtainMessage(SearchResultHandler.MSG_RESULTS,
				new Object[] { this, keyword, channels, videos }));
	}
}
