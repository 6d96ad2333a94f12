/*
 * Pressing cancel only finishes the waiting activity. Unlike a sender connecting, it neither sets
 * finishedFlag nor opens the transfer history.
 */
package com.zalnera.androidpad.ui.transfer;

import android.view.View;

/** "Cancel" of the waiting screen. */
class WaitingCancelClickListener implements View.OnClickListener {

	private final ReceiverWaitingConnectActivity activity;

	WaitingCancelClickListener(ReceiverWaitingConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
