/*
 * Reacts to the download manager's all-paused callback by logging it and re-enabling the
 * fragment's pause-all and start-all buttons, which it reads straight from the fragment's fields.
 */
package com.zalnera.androidphone.ui.download;

import android.util.Log;

import com.zalnera.android.download.extend.IDownloadListener.IAllPausedListener;

class AllPausedListener implements IAllPausedListener{
	final DownloadListFragment fragment;

	AllPausedListener(DownloadListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAllPaused() {
		Log.v("download", "on pause all");
		fragment.pauseAllButton.setEnabled(true);
		fragment.startAllButton.setEnabled(true);
	}
	
}
