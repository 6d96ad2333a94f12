package com.zalnera.androidpad.ui.transfer;

import android.view.View;

/** "Cancel" of the hotspot screen (after it failed): the screen closes. */
class CancelClickListener implements View.OnClickListener {

	private final APCreateActivity activity;

	CancelClickListener(APCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
