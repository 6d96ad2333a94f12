package com.zalnera.androidpad.ui.ms.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Redraws the renderer list when a renderer comes or goes. */
class RendererChangeReceiver extends BroadcastReceiver {

	private final DMCRenderListPopup popup;

	RendererChangeReceiver(DMCRenderListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (popup.adapter != null) {
			popup.adapter.notifyDataSetChanged();
		}
	}
}
