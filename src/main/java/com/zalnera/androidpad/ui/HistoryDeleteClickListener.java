package com.zalnera.androidpad.ui;

import android.view.View;

/** A record's delete button (edit mode) asks to delete it. */
class HistoryDeleteClickListener implements View.OnClickListener {

	private final HistoryActivity activity;

	HistoryDeleteClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			activity.confirmDelete(v.getTag());
		}
	}
}
