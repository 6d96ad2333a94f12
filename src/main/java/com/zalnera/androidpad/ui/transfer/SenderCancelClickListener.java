/*
 * Pressing cancel only finishes the send-to list activity. It does not set finishedFlag and does
 * not open the send screen, as a device connection does.
 */
package com.zalnera.androidpad.ui.transfer;

import android.view.View;

/** "Cancel" of the send-to list. */
class SenderCancelClickListener implements View.OnClickListener {

	private final SenderSelectDeviceActivity activity;

	SenderCancelClickListener(SenderSelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
