package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/** The app page's button: installs, opens or downloads the app as the list's button does, then shows its new state. */
class DetailDownloadClickListener implements View.OnClickListener {

	private final AppRecommendDetailActivity activity;
	private final DownloadInfo download;
	private final Context context;
	private final AppDetail app;

	DetailDownloadClickListener(AppRecommendDetailActivity activity, DownloadInfo download, Context context, AppDetail app) {
		this.activity = activity;
		this.download = download;
		this.context = context;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		MustDownloadClickListener.handle(context, download, app, activity.from);
		activity.bindDownloadButton(context, activity.downloadButton, app);
	}
}
