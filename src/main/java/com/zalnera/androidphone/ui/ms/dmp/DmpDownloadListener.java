package com.zalnera.androidphone.ui.ms.dmp;

import android.text.format.Formatter;

import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;

/**
 * Redraws the media server list as a download of one of its files moves on, so the row shows its
 * progress, speed and state.
 */
class DmpDownloadListener extends SimpleOnDownloadListener {
	final DmpVideoListAdapter adapter;
	final DmpVideoItemHolder holder;

	DmpDownloadListener(DmpVideoListAdapter adapter, DmpVideoItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onStart(int taskId) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause(int taskId) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onProgress(int taskId, float downloadspeed, float percent) {
		// percent is a fraction: 0.25 shows as 25 on the row's bar.
		holder.progressBar.setProgress((int) (percent * 100));
		holder.speedView.setText(Formatter.formatFileSize(adapter.context, (long) downloadspeed) + "/s");
	}

	@Override
	public void onSuccess(int taskId) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int taskId, int errorCode) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDelete(int taskId) {
		adapter.notifyDataSetChanged();
	}
}
