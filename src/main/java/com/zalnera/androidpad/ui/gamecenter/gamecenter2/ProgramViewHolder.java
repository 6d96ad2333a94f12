package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.view.View;

/** A row of the list was clicked: the list's item click listener is told. */
class ProgramViewHolder implements View.OnClickListener {

	private final LinearLayoutMonitorListView view;
	private final View row;
	private final int position;

	ProgramViewHolder(LinearLayoutMonitorListView view, View row, int position) {
		this.view = view;
		this.row = row;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (view.itemClickListener != null && view.adapter != null) {
			view.itemClickListener.onItemClick(null, row, position, view.adapter.getItemId(position));
		}
	}
}
