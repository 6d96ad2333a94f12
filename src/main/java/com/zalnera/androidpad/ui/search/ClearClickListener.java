/*
 * Clears the result screen's search input by setting its text to the empty string; nothing else
 * changes here.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;

/** Empties the search box. */
class ClearClickListener implements View.OnClickListener {

	private final SearchResultActivity activity;

	ClearClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}
}
