/*
 * Puts each state into arg1 of a MSG_STATE message, so ControllerHandler acts on it on the main
 * looper rather than on the calling thread.
 */
package com.zalnera.androidpad.ui.transfer;

import com.zalnera.androidpad.ui.transfer.wifi.TransferListener;

/** The hotspot's state changed: the screen's handler shows it. */
class ControllerListener implements TransferListener {

	private final APCreateActivity activity;

	ControllerListener(APCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int state) {
		activity.handler.sendMessage(activity.handler.obtainMessage(ControllerHandler.MSG_STATE, state, 0));
	}
}
