/*
 * Dialog handler that deletes the holder's download. A running task is deleted through
 * DownloadController by its id; without one, a stored episode download is deleted by channel and
 * video id. The fragment then always removes the holder's download from its view.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;

/** Confirmed on the remove or cancel dialog: the episode's download (finished or running) is deleted. */
class PlayCallback implements DialogInterface.OnClickListener {

	private final DetailDownloadFragment fragment;
	private final ItemHolder holder;

	PlayCallback(DetailDownloadFragment fragment, ItemHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A running task takes precedence over the episode. When both are null, only the
		// fragment's removal runs.
		if (holder.downloadTask != null) {
			com.zalnera.androidpad.ui.download.provider.DownloadController.deleteTask(fragment.resolveContext(), holder.downloadTask.id);
		} else if (holder.episode != null) {
			DownloadCountHelper.delete(fragment.resolveContext(), holder.episode.getChannelId(), holder.episode.getVideoId());
		}
		fragment.removeDownload(holder);
	}
}
