/*
 * Runs the shared install, open or download step for a recommended app under the "app_recommend"
 * source tag, then refreshes the activity's list so its buttons show the new state.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/** An app's button: a finished download installs (or opens) it, else the download starts. */
class RecommendDownloadClickListener implements View.OnClickListener {

	private final AppRecommendActivity activity;

	private final DownloadInfo download;

	private final Context context;

	private final AppDetail app;

	RecommendDownloadClickListener(AppRecommendActivity activity, DownloadInfo download, Context context, AppDetail app) {
		this.activity = activity;
		this.download = download;
		this.context = context;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// The refresh follows the action, so the list is redrawn after it has been started.
		MustDownloadClickListener.handle(context, download, app, "app_recommend");
		activity.refreshAdapter();
	}
}
