package com.zalnera.androidtv.ui.search;

import android.view.View;

import com.zalnera.androidtv.R;

/**
 * Run on the main thread when a page is asked for without a network: the hint says so.
 */
final class EpisodeRange implements Runnable {
	final TVSearchResultActivity activity;

	EpisodeRange(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showHint(View.VISIBLE, View.GONE, View.VISIBLE, activity.getString(R.string.tv_network_error));
	}
}
