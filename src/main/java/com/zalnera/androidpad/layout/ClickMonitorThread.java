package com.zalnera.androidpad.layout;

/** Pings the click monitor of an ad that was opened. */
class ClickMonitorThread extends Thread {

	private final AdView adView;

	private final String url;

	ClickMonitorThread(AdView adView, String url) {
		this.adView = adView;
		this.url = url;
	}

	@Override
	public void run() {
		AdView$SendMonitorRequest.sendMonitors(adView.context, url, "1");
	}
}
