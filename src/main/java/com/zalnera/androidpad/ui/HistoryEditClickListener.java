package com.zalnera.androidpad.ui;

import android.view.View;

/** "Edit" shows the records' delete buttons; "Done" hides them. */
class HistoryEditClickListener implements View.OnClickListener {

	private final HistoryActivity activity;

	HistoryEditClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateEditMode(!activity.editMode);
	}
}
