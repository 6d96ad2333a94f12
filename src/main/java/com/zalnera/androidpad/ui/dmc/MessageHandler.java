package com.zalnera.androidpad.ui.dmc;

import android.os.Handler;
import android.os.Message;

/**
 * The service's delayed requests to a renderer: 101 its position (obj the session), 106 its
 * transport state (obj the device id).
 */
class MessageHandler extends Handler {

	private final DLNAControllerService service;

	MessageHandler(DLNAControllerService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			service.requestPosition((DMCPlaySession) msg.obj);
			break;
		case 106:
			service.requestTransportInfo((String) msg.obj);
			break;
		default:
			break;
		}
	}
}
