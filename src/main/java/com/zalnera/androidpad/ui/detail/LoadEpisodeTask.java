/*
 * Fetches the videos of one episode of the screen's channel off the main thread. It then moves to
 * the UI thread to clear the loading flag, and either hands the list to onVideosLoaded or sends
 * code 1001 on failure.
 */
package com.zalnera.androidpad.ui.detail;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.EpisodeInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the videos of one episode of a virtual channel and shows them. */
class LoadEpisodeTask implements Runnable {

	private final ChannelDetailActivity activity;
	private final EpisodeInfo episode;

	LoadEpisodeTask(ChannelDetailActivity activity, EpisodeInfo episode) {
		this.activity = activity;
		this.episode = episode;
	}

	@Override
	public void run() {
		ArrayList<VideoInfo> loaded = null;
		try {
			loaded = DataProvider.getEpisodeVideos(activity.getApplicationContext(), activity.channel, episode);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		final ArrayList<VideoInfo> videos = loaded;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reset before the finishing check, so the flag is cleared even while the screen
				// is closing.
				activity.loading = false;
				if (activity.isFinishing()) {
					return;
				}
				if (videos == null) {
					activity.messageHandler.sendEmptyMessage(1001);
				} else {
					activity.onVideosLoaded(videos);
				}
			}
		});
	}
}
