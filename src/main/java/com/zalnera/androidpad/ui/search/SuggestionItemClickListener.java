/*
 * Start-screen handler for picking an entry from the search box's tip list.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.AdapterView;

/** A tip picked from the search box's drop-down is searched for. */
class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchActivity activity;

	SuggestionItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item != null) {
			// search() takes no keyword, so the picked tip reaches it by being written into the
			// box first.
			activity.searchInput.setText(item.toString());
			activity.search();
		}
	}
}
