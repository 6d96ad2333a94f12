/*
 * Implements DownloadViewCallback for a DramaSerialsDownloadView by writing straight into its
 * fields. taskCount and the downloadNum badge follow tasks as they are added and deleted. Deletion
 * and download both go through the view's DownloadTaskHelper, which is created the first time
 * either one needs it.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;

class DownloadViewListener implements DownloadViewCallback {
	final DramaSerialsDownloadView view;

	DownloadViewListener(DramaSerialsDownloadView view) {
		this.view = view;
	}

	@Override
	public void onTaskAdded() {
		view.taskCount = view.taskCount + 1;
		if (view.taskCount > 0) {
			view.downloadNum.setVisibility(View.VISIBLE);
			view.downloadNum.setText("" + view.taskCount);
		}
		else {
			view.downloadNum.setVisibility(View.INVISIBLE);
			view.downloadNum.setText("");
		}
	}
	
	@Override
	public void onVideoDeleted(VideoEx video) {
		if (view.serialsHolder == null) {
			view.serialsHolder = new DownloadTaskHelper(view.context);
		}
		view.serialsHolder.deleteDownload(video);
		// This method only decrements a positive count, so it never drives taskCount below zero.
		// At zero the badge is hidden and emptied.
		if (view.taskCount > 0) {
			view.taskCount = view.taskCount - 1;
			if (view.taskCount > 0) {
				view.downloadNum.setVisibility(View.VISIBLE);
				view.downloadNum.setText("" + view.taskCount);
			}
			else {
				view.downloadNum.setVisibility(View.INVISIBLE);
				view.downloadNum.setText("");
			}
		} else {
			view.downloadNum.setVisibility(View.INVISIBLE);
			view.downloadNum.setText("");
		}
	}
	
	@Override
	public void onVideoDownload(VideoEx video, FlyCallback callback) {
		if (view.serialsHolder == null) {
			view.serialsHolder = new DownloadTaskHelper(view.context);
		}
		ChannelDetailInfo channel = view.channelDetail;
		// A placeholder channel is used when the view has no channel detail or the episode's
		// playType is 1. It holds only the episode vid and title, and stays empty for a null
		// video.
		if (view.channelDetail == null || (video != null && video.playType == 1)) {
			channel = new ChannelDetailInfo();
			if (video != null) {
				channel.setVid(video.vid);
				channel.setTitle(video.title);
			}
		}
		// The callback is wrapped so that the start of the download fires its onPrepared.
		view.serialsHolder.downloadEpisode(channel, video, view.selectedFt, view.dipModels, new CallbackForwarder(this, callback), view.addTaskCallback);
	}
}
