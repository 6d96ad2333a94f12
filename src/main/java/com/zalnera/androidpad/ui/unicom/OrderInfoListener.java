package com.zalnera.androidpad.ui.unicom;

import android.view.View;

/** A button of the unicom screen that orders the package. */
class OrderInfoListener implements View.OnClickListener {

	private final UnicomActivity activity;

	OrderInfoListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startOrder();
	}
}
