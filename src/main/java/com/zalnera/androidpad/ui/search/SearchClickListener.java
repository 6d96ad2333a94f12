/*
 * Runs a search from the result screen's search button and records the keyword in the history
 * first.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;

/** Searches for the text in the box, unless it is empty. */
class SearchClickListener implements View.OnClickListener {

	private final SearchResultActivity activity;

	SearchClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.searchInput.getText().toString().trim();
		// Text of only spaces trims to empty and is ignored, so it never reaches the history or
		// the search.
		if (text.length() == 0) {
			return;
		}
		activity.hideKeyboard();
		activity.suggestPopup.saveKeyword(text);
		activity.suggestPopup.dismiss();
		activity.searchKeyword(text);
	}
}
