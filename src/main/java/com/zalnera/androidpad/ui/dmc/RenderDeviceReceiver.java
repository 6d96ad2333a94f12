package com.zalnera.androidpad.ui.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.dlna.dmc.DMCService;

/** A renderer came or went (DMCService.ON_RENDER_DEVICE): the render list is read again. */
class RenderDeviceReceiver extends BroadcastReceiver {

	private final DetailRenderListPopup popup;

	RenderDeviceReceiver(DetailRenderListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra(DMCService.EXTRA_KEY, -1) == DMCService.ON_RENDER_DEVICE) {
			// Queued, so the service's own receiver has taken the change first.
			popup.handler.sendEmptyMessage(0);
		}
	}
}
