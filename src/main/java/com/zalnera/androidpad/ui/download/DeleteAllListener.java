/*
 * Runnable that hands a list of download tasks to the fragment's episode grid: it calls
 * hideProgress, then sets the tasks on videoAdapter and redraws it.
 */
package com.zalnera.androidpad.ui.download;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

/** Shows the channel's downloads on the episode grid, on the main thread. */
class DeleteAllListener implements Runnable {

	private final DownloadFragment fragment;
	private final ArrayList<DownloadInfo> tasks;

	DeleteAllListener(DownloadFragment fragment, ArrayList<DownloadInfo> tasks) {
		this.fragment = fragment;
		this.tasks = tasks;
	}

	@Override
	public void run() {
		fragment.hideProgress();
		// When videoAdapter is null the tasks are kept nowhere, and only the progress is hidden.
		if (fragment.videoAdapter != null) {
			fragment.videoAdapter.setDownloadTasks(tasks);
			fragment.videoAdapter.notifyDataSetChanged();
		}
	}
}
