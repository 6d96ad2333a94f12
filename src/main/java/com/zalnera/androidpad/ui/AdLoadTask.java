package com.zalnera.androidpad.ui;

import java.util.Map;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.AdInfo;

/**
 * Loads the recommend screen's text ads, keyed by who sees them (1 everyone, 2 guests, 3 and 4
 * signed-in users without and with sharing). The task stays set once done, so one screen asks
 * once.
 */
class AdLoadTask extends Thread {

	private final RecommendActivity activity;

	private final Context context;

	AdLoadTask(RecommendActivity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		Map<Integer, AdInfo> loaded = DataProvider.getTextAds(context);
		if (loaded != null && !loaded.isEmpty()) {
			RecommendActivity.adMap = loaded;
			activity.handler.sendEmptyMessage(RecommendHandler.ADS_LOADED);
		}
	}
}
