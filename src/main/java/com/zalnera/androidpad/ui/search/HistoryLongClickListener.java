/*
 * A long press on a keyword row opens the view's delete confirmation for that keyword.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.search.SearchKeywordItem;

/** A long press on an earlier search asks whether to delete it. */
class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {

	private final SearchHistoryView view;

	HistoryLongClickListener(SearchHistoryView view) {
		this.view = view;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof SearchKeywordItem) {
			view.showDeleteConfirmDialog(((SearchKeywordItem) item).getKeyword());
			// Returning true consumes the press so no ordinary item click follows; for any other
			// row false lets the list handle it as usual.
			return true;
		}
		return false;
	}
}
