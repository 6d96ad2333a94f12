/*
 * Turns a tap on a history row into a keyword for the view's listener, reading the item through
 * the AdapterView at the tapped position.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.search.SearchKeywordItem;

/** An earlier search tapped is handed to the view's listener. */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchHistoryView view;

	HistoryItemClickListener(SearchHistoryView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row whose item is not a SearchKeywordItem, or a tap while no listener is set, is
		// ignored.
		if (item instanceof SearchKeywordItem && view.listener != null) {
			view.listener.onHistorySelected(((SearchKeywordItem) item).getKeyword());
		}
	}
}
