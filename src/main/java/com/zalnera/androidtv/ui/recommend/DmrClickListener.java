package com.zalnera.androidtv.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.dlna.dmr.DMRConfig;
import com.zalnera.dlna.dmr.DMRSdkService;

/** The renderer switch of the home screen's phone-remote popup: turns the DLNA renderer on or off. */
final class DmrClickListener implements View.OnClickListener {
	private final TVRecommendActivity activity;

	DmrClickListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dmrEnabled = !activity.dmrEnabled;
		DMRConfig.setDMREnabled(activity, activity.dmrEnabled);
		Intent service = new Intent(activity.getApplicationContext(), DMRSdkService.class);
		if (activity.dmrEnabled) {
			activity.startService(service);
		} else {
			activity.stopService(service);
		}
		activity.updateDmrStatus();
	}
}
