package com.zalnera.androidpad.ui.history;

import android.content.DialogInterface;

/** "Clear all" of the history screen's question: the shown tab's history is cleared and reloaded. */
class ClearConfirmListener implements DialogInterface.OnClickListener {

	private final HistoryActivity activity;
	private final BaseHistoryAdapter adapter;

	ClearConfirmListener(HistoryActivity activity, BaseHistoryAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.clearHistory();
		activity.switchTab(activity.currentTab, false);
	}
}
