package com.zalnera.android.ad;

import com.zalnera.android.ad.vast.AdMonitorSender;

/** Fetches one address (a report or monitor ping) on its own thread; the reply is not read. */
public class UrlFetchThread extends Thread {

	private final String url;

	public UrlFetchThread(String url) {
		super("UrlFetchThread");
		this.url = url;
	}

	@Override
	public void run() {
		AdMonitorSender.sendMonitor(null, null, url, null, false);
	}
}
