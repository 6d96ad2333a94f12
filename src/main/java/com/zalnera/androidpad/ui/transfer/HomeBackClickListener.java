/*
 * Closes the transfer home screen by calling finish directly, so onBackPressed handling of the
 * activity is skipped.
 */
package com.zalnera.androidpad.ui.transfer;

import android.view.View;

/** The transfer home's back button. */
class HomeBackClickListener implements View.OnClickListener {

	private final APHomeActivity activity;

	HomeBackClickListener(APHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
