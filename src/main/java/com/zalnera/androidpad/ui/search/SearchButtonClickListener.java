package com.zalnera.androidpad.ui.search;

import android.view.View;

/** The search button searches for the text in the box. */
class SearchButtonClickListener implements View.OnClickListener {

	private final SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();
	}
}
