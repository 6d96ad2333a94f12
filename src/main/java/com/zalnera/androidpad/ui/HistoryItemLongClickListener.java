/*
 * Turns a long press on a history row into the delete confirmation for that row's record.
 */
package com.zalnera.androidpad.ui;

import android.view.View;
import android.widget.AdapterView;

/** A long press on a record asks to delete it. */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final HistoryActivity activity;

	HistoryItemLongClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A position without an item leaves the press unconsumed.
		if (item == null) {
			return false;
		}
		activity.confirmDelete(item);
		// Consuming the press keeps a normal click from following it.
		return true;
	}
}
