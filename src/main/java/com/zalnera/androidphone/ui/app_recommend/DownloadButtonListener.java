package com.zalnera.androidphone.ui.app_recommend;

import android.content.Context;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.provider.DownloadInfo;

/** A hot app's button (the download is started through the adapter, which counts the click). */
class DownloadButtonListener extends AppButtonListener {

	private final AppHotListAdapter adapter;

	DownloadButtonListener(AppHotListAdapter adapter, DownloadInfo info, Context context, AppStoreUpdate update,
			int position) {
		super(info, context, update);
		this.adapter = adapter;
	}

	@Override
	void startDownload() {
		AppHotListAdapter.startDownloadFor(adapter, context, update);
	}

	@Override
	void refresh() {
		adapter.notifyDataSetChanged();
	}
}
