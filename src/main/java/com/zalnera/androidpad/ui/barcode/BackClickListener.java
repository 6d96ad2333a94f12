/*
 * Finishes the scan activity when its back button is clicked.
 */
package com.zalnera.androidpad.ui.barcode;

import android.view.View;

/** The scan screen's back button. */
class BackClickListener implements View.OnClickListener {

	private final BarcodeCaptureActivity activity;

	BackClickListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
