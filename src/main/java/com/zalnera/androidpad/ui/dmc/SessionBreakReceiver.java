package com.zalnera.androidpad.ui.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A renderer's session ended ("break"): the list of playing renderers is read again. */
class SessionBreakReceiver extends BroadcastReceiver {

	private final PlayingRenderListPopup popup;

	SessionBreakReceiver(PlayingRenderListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		popup.reloadDevices();
	}
}
