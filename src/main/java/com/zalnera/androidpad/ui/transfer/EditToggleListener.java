package com.zalnera.androidpad.ui.transfer;

import android.widget.CompoundButton;

/** The edit toggle of the history changed: edit mode follows it. */
class EditToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final TransferHistoryActivity activity;

	EditToggleListener(TransferHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setEditMode(isChecked);
	}
}
