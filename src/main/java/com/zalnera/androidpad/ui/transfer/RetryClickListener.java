/*
 * Restarts the hotspot scan through the same startScan that ScanHandler calls once wifi comes on.
 */
package com.zalnera.androidpad.ui.transfer;

import android.view.View;

/** "Search again" was clicked. */
class RetryClickListener implements View.OnClickListener {

	private final APSearchActivity activity;

	RetryClickListener(APSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startScan();
	}
}
