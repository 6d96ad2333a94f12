/*
 * A click finishes SearchResultActivity; the listener keeps only that activity and has no other
 * state.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;

/** The back button closes the results. */
class BackClickListener implements View.OnClickListener {

	private final SearchResultActivity activity;

	BackClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
