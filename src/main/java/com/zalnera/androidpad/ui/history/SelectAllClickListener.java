package com.zalnera.androidpad.ui.history;

import android.view.View;

/** The clear button of the history screen (btn_clear): asks before clearing the whole shown tab. */
class SelectAllClickListener implements View.OnClickListener {

	private final HistoryActivity activity;

	SelectAllClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmClear();
	}
}
