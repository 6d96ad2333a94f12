package com.zalnera.androidpad.ui.history;

import android.view.View;

/** The check box of a row of the history dialog in edit mode: checks or unchecks the row. */
class DeleteButtonClickListener implements View.OnClickListener {

	private final VideoHistoryDialogAdapter adapter;
	private final int position;

	DeleteButtonClickListener(VideoHistoryDialogAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleSelection(position);
	}
}
