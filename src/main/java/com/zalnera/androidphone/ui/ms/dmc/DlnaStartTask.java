/*
 * Runnable that initializes the DLNA SDK, starts its controller side, and then raises the shared
 * started flag.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;

import com.zalnera.dlna.DLNASdkUIReceiver;

final class DlnaStartTask implements Runnable {

	final Context context;

	DlnaStartTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		DLNASdkUIReceiver.initSdk(context);
		DLNASdkUIReceiver.startDMC(context);
		// The flag is set only after both SDK calls return, so an exception from either leaves it
		// unchanged.
		DMCUIReceiver.started = true;
	}
}
