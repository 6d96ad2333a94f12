/*
 * Turns a tap on a must-have app's button into one download action and then refreshes the list.
 * The static handle step also serves the game store and recommended-app buttons, each with its own
 * source tag.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/** An app's button: a finished download installs (or opens) it, else the download starts. */
class MustDownloadClickListener implements View.OnClickListener {

	private final AppMustRecommandActivity activity;

	private final DownloadInfo download;

	private final Context context;

	private final AppDetail app;

	MustDownloadClickListener(AppMustRecommandActivity activity, DownloadInfo download, Context context, AppDetail app) {
		this.activity = activity;
		this.download = download;
		this.context = context;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		handle(context, download, app, "app_must");
		activity.refreshList();
	}

	/**
	 * A download with status 3 opens the app when its package name is set and installed, else
	 * installs it; no download, or any other status, starts a new download of the app.
	 */
	static void handle(Context context, DownloadInfo download, AppDetail app, String from) {
		if (download != null && download.status == 3) {
			if (!TextUtils.isEmpty(download.packageName) && DownloadAppActions.isInstalled(context, download.packageName)) {
				DownloadAppActions.openApp(context, download.id, from);
			} else {
				DownloadAppActions.install(context, download.id, from);
			}
		} else {
			DownloadAppActions.startDownload(context, app);
		}
	}
}
