/*
 * Reruns an earlier search picked in the result screen's history drop-down.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.AdapterView;

/** An earlier search picked under the box is searched for again. */
class SuggestItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchResultActivity activity;

	SuggestItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item != null) {
			// The popup is closed and the keyboard hidden before searchKeyword starts. The picked
			// text is also written into the box so it shows what was searched.
			activity.suggestPopup.dismiss();
			activity.searchInput.setText(item.toString());
			activity.hideKeyboard();
			activity.searchKeyword(item.toString());
		}
	}
}
