/*
 * Runnable run on the main thread with a loaded list of download tasks. It ends the progress wait,
 * stores the list on the fragment and, if the episode grid's adapter exists, hands it the list and
 * redraws.
 */
package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

/** Shows the channel's downloads on the episode grid, on the main thread. */
class EpisodeClickListener implements Runnable {

	private final DetailDownloadFragment fragment;
	private final ArrayList<DownloadInfo> downloads;

	EpisodeClickListener(DetailDownloadFragment fragment, ArrayList<DownloadInfo> downloads) {
		this.fragment = fragment;
		this.downloads = downloads;
	}

	@Override
	public void run() {
		fragment.hideProgress();
		// Kept on the fragment even when no adapter exists yet, so the list is not lost.
		fragment.downloadTasks = downloads;
		if (fragment.videoAdapter != null) {
			fragment.videoAdapter.setDownloadTasks(downloads);
			fragment.videoAdapter.notifyDataSetChanged();
		}
	}
}
