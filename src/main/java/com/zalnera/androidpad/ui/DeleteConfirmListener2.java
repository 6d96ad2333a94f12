package com.zalnera.androidpad.ui;

import android.view.View;

/** The close button of the floating bar puts the bar away. */
class DeleteConfirmListener2 implements View.OnClickListener {

	private final MainFragmentActivity activity;

	DeleteConfirmListener2(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.floatingBar.clearAnimation();
		activity.floatingBar.setVisibility(View.GONE);
	}
}
