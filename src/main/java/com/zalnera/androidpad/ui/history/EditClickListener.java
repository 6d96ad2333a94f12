package com.zalnera.androidpad.ui.history;

import android.view.View;

/** The edit button of the history screen: enters edit mode, or leaves it ("done"). */
class EditClickListener implements View.OnClickListener {

	private final HistoryActivity activity;

	EditClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEditMode(!activity.editMode);
	}
}
