/*
 * Handles a click on an episode in the popup: the view's tag is the episode, and the popup's tab
 * decides whether it plays or is queued for download.
 */
package com.zalnera.androidtv.ui.detail;

import android.view.View;

import com.zalnera.android.data.i.DMCEvent;
import com.zalnera.android.data.i.VideoSubset;
import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

/**
 * An episode chosen on the new detail page's episode popup: it plays, or on the download tab (2)
 * it is queued for download (once). (The episode panel's buttons: EpisodeClickListener.)
 */
final class ItemClickListener implements View.OnClickListener {
	private final TVChannelDetailNewActivity activity;

	ItemClickListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VideoSubset entry = (VideoSubset) v.getTag();
		activity.clickedView = v;
		if (activity.tabIndex == 2) {
			// No task is made when downloading is off or the episode id is already queued, so
			// clicking the same episode again adds nothing.
			if (activity.canDownload && !DownloadController.checkDuplicate(activity, null, entry.getEpisodeId())) {
				DownloadTask task = new DownloadTask();
				task.title = activity.channelData.getTitle();
				task.videoName = entry.getDisplayTitle();
				task.episode = entry.getDisplayTitle();
				task.imageUrl = activity.channelData.getImageUrl();
				task.channelId = activity.channelData.getVideoId();
				task.videoId = entry.getEpisodeId();
				task.episodeId = entry.getEpisodeId();
				// The count and the tile's state refresh only when addTask returns a task; on null
				// they stay as they were.
				if (DownloadController.addTask(activity, task) != null) {
					activity.updateDownloadCount();
					activity.refreshItemState(v);
				}
			}
			// The download tab never plays, whether or not a task was added.
			return;
		}
		activity.needsRefocus = true;
		// Only a DMCEvent entry is passed on as the episode; any other VideoSubset plays with
		// null.
		activity.playEpisode(activity.channelData, entry instanceof DMCEvent ? (DMCEvent) entry : null);
	}
}
