/*
 * Closes the device tips at once and cancels the posted task that would hide them later, so that
 * task cannot run against the already hidden view.
 */
package com.zalnera.androidpad.ui;

import android.view.View;

/** The close button of the device tips. */
class ConfirmPlayListener implements View.OnClickListener {

	private final MainFragmentActivity activity;

	ConfirmPlayListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dlnaTipsView.removeCallbacks(activity.hideDlnaTipsTask);
		activity.dlnaTipsView.setVisibility(View.GONE);
	}
}
