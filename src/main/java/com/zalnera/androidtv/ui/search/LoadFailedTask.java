package com.zalnera.androidtv.ui.search;

import android.view.View;

/**
 * Run on the main thread when a page could not be asked for: the error view comes up.
 */
final class LoadFailedTask implements Runnable {
	final TVSearchResultActivity activity;

	LoadFailedTask(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
	}
}
