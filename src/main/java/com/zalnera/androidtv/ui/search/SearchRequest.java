package com.zalnera.androidtv.ui.search;

import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * One search of the keyboard search screen: the page it is at (pageIndex) of the typed query, in
 * the chosen category, posted back to the screen's handler with the programs found.
 */
final class SearchRequest implements Runnable {
	static final int PAGE_SIZE = 30;

	private final TVSearchNewActivity activity;
	private final int page;
	private final String query;
	ArrayList programs = new ArrayList();

	SearchRequest(TVSearchNewActivity activity) {
		this.activity = activity;
		this.page = activity.pageIndex;
		this.query = activity.searchInput.getText().toString();
	}

	@Override
	public void run() {
		try {
			ArrayList found = activity.searchPrograms(page, PAGE_SIZE, query);
			if (found != null) {
				programs = found;
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		activity.handler.obtainMessage(SearchHandler.MSG_RESULT, this).sendToTarget();
	}
}
