package com.zalnera.androidpad.ui.live;

import android.view.View;

/** The edit button switches the reminder list in or out of edit mode. */
class CheckClickListener implements View.OnClickListener {

	private final LiveAlarmHelperActivity fragment;

	CheckClickListener(LiveAlarmHelperActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.adapter != null) {
			fragment.setEditMode(!fragment.isEditMode());
		}
	}
}
