/*
 * Picking a history word hides the popup, puts the word in the search box with the cursor at its
 * end, and runs doSearch(false).
 */
package com.zalnera.androidpad.ui;

import android.view.View;
import android.widget.AdapterView;

/** A word picked from the search history list is searched again. */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchResultActivity activity;

	ResultItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The word is read from the row view's tag, and a row without a tag is ignored.
		Object keyword = view.getTag();
		if (keyword == null) {
			return;
		}
		if (activity.historyPopup != null) {
			activity.historyPopup.hide();
		}
		activity.searchInput.setText(keyword.toString());
		activity.searchInput.setSelection(activity.searchInput.getText().length());
		activity.doSearch(false);
	}
}
