package com.zalnera.androidpad.ui.appstore;

import android.view.View;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/**
 * An app row's button: a finished download (status 3) is opened, or installed when it is not yet;
 * otherwise the app's APK is queued (nothing is queued twice).
 */
class DownloadClickListener implements View.OnClickListener {
	private final AppChinaListAdapter adapter;
	private final DownloadInfo download;
	private final AppDetail detail;

	DownloadClickListener(AppChinaListAdapter adapter, DownloadInfo download, AppDetail detail) {
		this.adapter = adapter;
		this.download = download;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		if (download != null && download.status == 3) {
			DownloadAppActions.open(adapter.context, download.id, "2");
		} else {
			DownloadAppActions.addDownload(adapter.context, detail);
		}
		adapter.notifyDataSetChanged();
	}
}
