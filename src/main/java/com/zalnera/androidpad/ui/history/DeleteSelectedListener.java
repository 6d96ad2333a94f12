package com.zalnera.androidpad.ui.history;

import android.content.DialogInterface;

/** "OK" of the history dialog's delete-selected question: the checked rows go and the list reloads. */
class DeleteSelectedListener implements DialogInterface.OnClickListener {

	private final VideoHistoryDialogAdapter adapter;

	DeleteSelectedListener(VideoHistoryDialogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.deleteSelected();
		adapter.loadHistory();
	}
}
