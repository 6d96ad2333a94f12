/*
 * Sends one click-count request for the game id given to execute, built from the release channel,
 * the platform and the type "game"; nothing is returned to the page.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

/**
 * Counts the opening of a recommended game's page (by the game's id) with the recommendation
 * service's click count.
 */
class LoadRecommendTask extends AsyncTask<String, Void, Void> {

	private final Context context;

	LoadRecommendTask(GameRecommendDetailActivity activity) {
		this.context = activity.getApplicationContext();
	}

	@Override
	protected Void doInBackground(String... ids) {
		String url = DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(),
				String.valueOf(DataCommon.platform), "game", ids[0]);
		// No URL means no request, and a failing request is only logged, so the page never sees an
		// error.
		if (url != null) {
			try {
				HttpUtils.httpGet(url, null);
			} catch (Exception e) {
				LogUtils.error("game click not counted: " + e);
			}
		}
		return null;
	}
}
