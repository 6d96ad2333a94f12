/*
 * Keeps the keyword picked by the long press; on confirmation it deletes that keyword from storage
 * and rebuilds the shown list from getHistory.
 */
package com.zalnera.androidpad.ui.search;

import android.content.DialogInterface;

/** Confirmed: the earlier search keyword is forgotten. */
class HistoryDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final SearchHistoryView view;
	private final String keyword;

	HistoryDeleteConfirmListener(SearchHistoryView view, String keyword) {
		this.view = view;
		this.keyword = keyword;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.historyManager.delete(keyword);
		view.entries.clear();
		// Refilling from storage, rather than removing one entry locally, keeps the list equal to
		// what getHistory returns.
		view.entries.addAll(view.historyManager.getHistory());
		view.adapter.notifyDataSetChanged();
		view.updateClearButton();
	}
}
