package com.zalnera.android.ad;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.AdMonitorSender;

/**
 * Reports one step of a shown ad to the ad server: its stat address with the step's parameter
 * ("&act=0" started, "&act=1" ended), on its own thread.
 */
public class AdStatSender extends Thread {

	private final Context context;
	private final String url;

	public AdStatSender(Context context, String stat, String param) {
		super("AdStatSender");
		this.context = context == null ? null : context.getApplicationContext();
		this.url = TextUtils.isEmpty(stat) ? null : stat + (param == null ? "" : param);
	}

	@Override
	public void run() {
		if (url != null) {
			AdMonitorSender.sendMonitor(context, null, url, null, false);
		}
	}
}
