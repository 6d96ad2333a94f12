package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * A hot app's button: a finished download is opened when installed, else installed (from the
 * list, source "2"); otherwise the download starts. The list then shows the new state.
 */
class DownloadButtonListener implements View.OnClickListener {

	private final AppHotListAdapter adapter;
	private final DownloadInfo info;
	private final Context context;
	private final AppStoreUpdate update;
	private final int position;

	DownloadButtonListener(AppHotListAdapter adapter, DownloadInfo info, Context context, AppStoreUpdate update,
			int position) {
		this.adapter = adapter;
		this.info = info;
		this.context = context;
		this.update = update;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (info != null && info.mControl == 3) {
			DownloadStatistics.handleDownloaded(context, info.mId, "2");
		} else {
			AppHotListAdapter.access$2300(adapter, context, update);
		}
		adapter.notifyDataSetChanged();
	}
}
