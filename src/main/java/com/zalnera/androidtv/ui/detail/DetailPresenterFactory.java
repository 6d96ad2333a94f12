package com.zalnera.androidtv.ui.detail;

import com.zalnera.android.data.i.VideoSubset;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidtv.ui.download.DownloadTaskManager;

import java.util.Iterator;

/**
 * Gives the new detail page its episodes' download states: the state of the download task of that
 * episode of the page's video (its channel vid and playlink id in the download store), -1 with none.
 */
final class DetailPresenterFactory {
	static ItemTypeResolver create(final TVChannelDetailNewActivity activity) {
		return new ItemTypeResolver() {
			@Override
			public int getItemType(VideoSubset entry) {
				Iterator tasks = DownloadTaskManager.queryTasks(activity, 0, Integer.MAX_VALUE).iterator();
				while (tasks.hasNext()) {
					DownloadTask task = (DownloadTask) tasks.next();
					if (task.channelId == activity.channelData.getVideoId() && task.videoId == entry.getEpisodeId()) {
						return task.state;
					}
				}
				return -1;
			}
		};
	}
}
