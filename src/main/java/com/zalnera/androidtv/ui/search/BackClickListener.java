package com.zalnera.androidtv.ui.search;

import android.view.View;

/**
 * The back button of the results screen closes it.
 */
final class BackClickListener implements View.OnClickListener {
	final TVSearchResultActivity activity;

	BackClickListener(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
