package com.zalnera.androidpad.ui.unicom;

import android.view.View;

/** A button of the unicom screen that cancels the package. */
class CancelListener implements View.OnClickListener {

	private final UnicomActivity activity;

	CancelListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelOrder();
	}
}
