package com.zalnera.androidpad.ui.dmc;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/** Shows the DLNA controller service's renderers in the render list again. */
class RenderListHandler extends Handler {

	private final DetailRenderListPopup popup;

	RenderListHandler(DetailRenderListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg) {
		if (popup.service != null && popup.adapter != null) {
			popup.adapter.setItems(new ArrayList(popup.service.getDevices()));
		}
	}
}
