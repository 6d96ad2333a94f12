package com.zalnera.androidpad.ui.transfer;

/** Asks the wifi for a new scan of the hotspots around. */
class ScanRunnable implements Runnable {

	private final APSearchActivity activity;

	ScanRunnable(APSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.wifiManager.startScan();
	}
}
