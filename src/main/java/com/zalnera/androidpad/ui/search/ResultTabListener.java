package com.zalnera.androidpad.ui.search;

/** The result screen's tab hook. */
class ResultTabListener implements OnTabSelectedListener {

	private final SearchResultActivity activity;

	ResultTabListener(SearchResultActivity activity) {
		this.activity = activity;
	}
}
