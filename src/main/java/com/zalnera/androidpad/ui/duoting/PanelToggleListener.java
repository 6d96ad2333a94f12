package com.zalnera.androidpad.ui.duoting;

import android.view.View;

/** A tap on the open category panel (outside its items) closes it. */
class PanelToggleListener implements View.OnClickListener {

	private final DuotingActivity activity;

	PanelToggleListener(DuotingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideCategoryPanel();
	}
}
