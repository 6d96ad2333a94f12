/*
 * Start-screen handler for the history popup. Unlike the tip-list handler, it also closes the
 * popup before searching.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.AdapterView;

/** An earlier search picked from the popup is searched for again. */
class SuggestionSelectListener implements AdapterView.OnItemClickListener {

	private final SearchActivity activity;

	SuggestionSelectListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item != null) {
			activity.suggestPopup.dismiss();
			// search() takes no keyword, so the chosen entry reaches it by being written into the
			// box first.
			activity.searchInput.setText(item.toString());
			activity.search();
		}
	}
}
