package com.zalnera.androidpad.layout;

import com.zalnera.android.ad.AdData;

/** Pings the text monitors of the ad being shown (the first monitor entry's). */
class TextAdMonitorTask implements Runnable {

	private final AdView adView;

	TextAdMonitorTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		AdData info = adView.adInfo;
		if (info == null || info.getMonitors() == null || info.getMonitors().isEmpty() || info.getMonitors().get(0) == null) {
			return;
		}
		AdView$SendMonitorRequest.sendMonitors(adView.context, info.getMonitors().get(0).textMonitor, "1");
	}
}
