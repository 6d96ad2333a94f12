package com.zalnera.androidpad.ui.barcode;

import android.app.Activity;
import android.view.View;

/**
 * A tap on the scan help goes back to the scanner.
 */
class HelpClickListener implements View.OnClickListener {

	private final Activity activity;

	HelpClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
