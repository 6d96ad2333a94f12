/*
 * Builds a DownloadInfo from one media server item and starts the player activity with it, using
 * the context of the list adapter that created this listener.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.dlna.DLNASdkDMSItemInfo;

/**
 * Plays a media server's file in the player, streamed from its URL, with no ads (from_dlna).
 */
class DmpPlayClickListener implements View.OnClickListener {
	final DmpVideoListAdapter adapter;
	final DLNASdkDMSItemInfo item;

	DmpPlayClickListener(DmpVideoListAdapter adapter, DLNASdkDMSItemInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DownloadInfo info = new DownloadInfo();
		info.mUri = item.downloadUrl;
		// The file name field gets the URL as well, so the player receives the same string in both
		// fields.
		info.mFileName = item.downloadUrl;
		info.mTitle = item.titleName;
		// Every item gets this fixed MIME type, whatever its real format.
		info.mMimeType = "video/dmp";
		info.mTotalBytes = item.fileSize;
		Intent intent = new Intent(adapter.context, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_DownloadInfo", info);
		intent.putExtra("from_dlna", true);
		adapter.context.startActivity(intent);
	}
}
