package com.zalnera.androidpad.ui.transfer;

import com.zalnera.androidpad.ui.transfer.wifi.TransferListener;

/** While waiting for a receiver, a hotspot that goes off shows the failure. */
class WaitListener implements TransferListener {

	private final APCreateActivity activity;

	WaitListener(APCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int state) {
		if (state != com.zalnera.androidpad.ui.transfer.wifi.TransferController.STATE_CREATED) {
			activity.handler.sendMessage(activity.handler.obtainMessage(ControllerHandler.MSG_STATE, state, 0));
		}
	}
}
