package com.zalnera.androidpad.ad.report;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.AdMonitorSender;

/**
 * Sends an ad's play report (its dac address, with the base values added) on a pool thread. The
 * ad's dac type says which monitor takes the report; none but the plain request is linked into
 * this build, so the address is requested as it is.
 */
public class AdReporter {

	public static void send(Context context, String dacUrl, String type) {
		if (TextUtils.isEmpty(dacUrl)) {
			return;
		}
		AdMonitorSender.send(context == null ? null : context.getApplicationContext(), null, dacUrl, type, false);
	}
}
