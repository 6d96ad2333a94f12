package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.VideoListData;

/**
 * Asks the search service for one page of videos that match the keyword; the result screen's
 * handler takes the page from the message this task sends.
 */
class SearchTask extends Thread {

	private final SearchResultActivity activity;

	private final Context context;

	/** The kind of content searched. */
	final int type;

	final int page;

	final String keyword;

	final int pageSize;

	final int searchType;

	final int shownav;

	/** How many results the screen had counted before this page. */
	final int count;

	final boolean isLocal;

	final ArrayList items = new ArrayList();

	int total;

	private volatile boolean cancelled;

	SearchTask(SearchResultActivity activity, int type, int page, String keyword, int pageSize,
			int searchType, int shownav, int count, boolean isLocal) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.type = type;
		this.page = page;
		this.keyword = keyword;
		this.pageSize = pageSize;
		this.searchType = searchType;
		this.shownav = shownav;
		this.count = count;
		this.isLocal = isLocal;
	}

	void cancel() {
		cancelled = true;
	}

	boolean isCancelled() {
		return cancelled;
	}

	/** Pages the whole result fills, at least the one loaded. */
	int getPageCount() {
		int pages = pageSize <= 0 ? 1 : (total + pageSize - 1) / pageSize;
		return Math.max(pages, page);
	}

	@Override
	public void run() {
		activity.pending = true;
		VideoListData data = DataProvider.searchVideos(context, keyword, type, page, pageSize, searchType);
		if (cancelled) {
			return;
		}
		int what;
		if (data == null) {
			what = UiHandler.SEARCH_FAILED;
		} else {
			if (data.getItems() != null) {
				items.addAll(data.getItems());
			}
			total = Math.max(data.getTotal(), count + items.size());
			what = UiHandler.SEARCH_LOADED;
		}
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(what, this));
	}
}
