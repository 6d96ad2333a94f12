/*
 * Runs on the positive button of a delete or cancel question for one episode row. A holder with a
 * download task has that task deleted by id; otherwise its episode's entry is deleted by channel
 * and video id. Either way the fragment then refreshes that row.
 */
package com.zalnera.androidpad.ui.download;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;

/** Confirmed on the completed or download dialog: the episode's download (finished or running) is deleted. */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

	private final DownloadFragment fragment;
	private final ItemHolder holder;

	DownloadConfirmListener(DownloadFragment fragment, ItemHolder holder) {
		this.fragment = fragment;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (holder.downloadTask != null) {
			DownloadController.deleteTask(fragment.getActivity(), holder.downloadTask.id);
		} else if (holder.episode != null) {
			DownloadCountHelper.delete(fragment.getActivity(), holder.episode.getChannelId(), holder.episode.getVideoId());
		}
		fragment.refreshItemState(holder);
	}
}
