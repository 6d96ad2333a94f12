package com.zalnera.androidpad.ui.app_recommend;

import android.os.AsyncTask;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.AppInfo;

/** Loads the app's whole page (description, screenshots...) by its id and shows it; the list's entry stays when none comes. */
class AppDetailTask extends AsyncTask<String, Void, AppInfo> {

	final AppRecommendDetailActivity activity;

	AppDetailTask(AppRecommendDetailActivity activity) {
		this.activity = activity;
	}

	AppInfo load(String id) {
		return DataProvider.getAppDetail(activity.getApplicationContext(), id);
	}

	@Override
	protected AppInfo doInBackground(String... ids) {
		return ids.length == 0 ? null : load(ids[0]);
	}

	@Override
	protected void onPostExecute(AppInfo detail) {
		if (detail == null || activity.isFinishing()) {
			return;
		}
		activity.app = detail;
		activity.bindDetail(detail);
		activity.isLoaded = true;
	}
}
