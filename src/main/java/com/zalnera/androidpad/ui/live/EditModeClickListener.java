package com.zalnera.androidpad.ui.live;

import android.view.View;

/** The edit button switches the reminder list in or out of edit mode. */
class EditModeClickListener implements View.OnClickListener {

	private final LiveAlarmHelperActivity fragment;

	EditModeClickListener(LiveAlarmHelperActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.adapter != null) {
			fragment.setEditMode(!fragment.isEditMode());
		}
	}
}
