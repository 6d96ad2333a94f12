/*
 * Handles long presses on history rows in two forms. Built with the screen, it serves the screen's
 * list and reads whichever adapter the list currently shows. Built with the dialog adapter and a
 * position, it serves one dialog row. Both ask the adapter to confirm deleting that row.
 */
package com.zalnera.androidpad.ui.history;

import android.view.View;
import android.widget.AdapterView;

/** A long press on a history row asks whether to delete that row (outside edit mode). */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener, View.OnLongClickListener {

	private final HistoryActivity activity;
	private final VideoHistoryDialogAdapter dialogAdapter;
	private final int position;

	ItemLongClickListener(HistoryActivity activity) {
		this.activity = activity;
		this.dialogAdapter = null;
		this.position = -1;
	}

	ItemLongClickListener(VideoHistoryDialogAdapter adapter, int position) {
		this.activity = null;
		this.dialogAdapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// In edit mode false is returned, so the press is not consumed and no deletion is offered.
		if (activity.editMode) {
			return false;
		}
		BaseHistoryAdapter adapter = (BaseHistoryAdapter) activity.listView.getAdapter();
		adapter.confirmDelete(adapter.getItem(position));
		return true;
	}

	@Override
	public boolean onLongClick(View v) {
		if (dialogAdapter.editMode.booleanValue()) {
			return false;
		}
		dialogAdapter.confirmDelete(dialogAdapter.getItem(position));
		return true;
	}
}
