package com.zalnera.androidtv.ui.search;

import android.view.View;

/**
 * Retry on the results screen's error view: it loads the current page again.
 */
final class ErrorRetryListener implements View.OnClickListener {
	final TVSearchResultActivity activity;

	ErrorRetryListener(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadPage(24, Math.max(1, activity.currentPage), activity.keyword);
	}
}
