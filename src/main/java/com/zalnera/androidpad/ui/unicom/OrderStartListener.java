package com.zalnera.androidpad.ui.unicom;

import android.view.View;

/** A button of the unicom screen that orders the package again. */
class OrderStartListener implements View.OnClickListener {

	private final UnicomActivity activity;

	OrderStartListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startOrder();
	}
}
