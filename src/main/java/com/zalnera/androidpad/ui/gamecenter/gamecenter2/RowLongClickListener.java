package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.view.View;

/** A row of the list was long-pressed: the list's long-click listener is told. */
class RowLongClickListener implements View.OnLongClickListener {

	private final LinearLayoutMonitorListView view;
	private final View row;
	private final int position;

	RowLongClickListener(LinearLayoutMonitorListView view, View row, int position) {
		this.view = view;
		this.row = row;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		return view.itemLongClickListener != null && view.adapter != null
				&& view.itemLongClickListener.onItemLongClick(null, row, position, view.adapter.getItemId(position));
	}
}
