/*
 * Deletes all stored history through historyManager, empties the in-memory list the adapter shows,
 * refreshes the list, then lets updateClearButton react to it being empty.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;

/** Forgets every earlier search of the history view. */
class HistoryClearClickListener implements View.OnClickListener {

	private final SearchHistoryView view;

	HistoryClearClickListener(SearchHistoryView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.historyManager.deleteAll();
		view.entries.clear();
		view.adapter.notifyDataSetChanged();
		view.updateClearButton();
	}
}
