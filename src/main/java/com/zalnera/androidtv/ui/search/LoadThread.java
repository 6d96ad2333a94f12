package com.zalnera.androidtv.ui.search;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.data.search.SearchType;
import com.zalnera.android.util.Logger;

/**
 * Fetches one page of results (count items) for the keyword in the selected category tab and
 * posts it to the screen's handler.
 */
final class LoadThread implements Runnable {
	final TVSearchResultActivity activity;
	private final int page;
	private final String keyword;
	private final int count;

	LoadThread(TVSearchResultActivity activity, int page, String keyword, int count) {
		this.activity = activity;
		this.page = page;
		this.keyword = keyword;
		this.count = count;
	}

	@Override
	public void run() {
		SearchResult result = null;
		try {
			result = ChannelDataSource.getInstance(activity.getApplicationContext()).search(page, count, keyword,
					activity.sortType, SearchType.SEARCH_TYPE_FIRSTCHRACTOR, 1, activity.selectedTab, 0);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.obtainMessage(result != null ? ItemAdapter.RESULT : ItemAdapter.FAILED, result).sendToTarget();
	}
}
