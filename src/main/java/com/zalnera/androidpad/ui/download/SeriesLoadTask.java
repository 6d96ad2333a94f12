/*
 * Fetches the videos of one series entry through DataProvider and posts the result to the
 * activity's handler. The message is MSG_SERIES with the list, or MSG_FAILED when the call threw
 * or returned null.
 */
package com.zalnera.androidpad.ui.download;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.EpisodeInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the videos of one series (episode) of the channel. */
class SeriesLoadTask implements Runnable {

	private final DownloadSeriesSelectActivity activity;
	private final EpisodeInfo episode;

	SeriesLoadTask(DownloadSeriesSelectActivity activity, EpisodeInfo episode) {
		this.activity = activity;
		this.episode = episode;
	}

	@Override
	public void run() {
		ArrayList<VideoInfo> videos = null;
		try {
			// Any exception is logged and then handled like a null result.
			videos = DataProvider.getEpisodeVideos(activity.getApplicationContext(), activity.seriesData, episode);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(
				videos == null ? SuggestionPanel.MSG_FAILED : SuggestionPanel.MSG_SERIES, videos));
	}
}
