package com.zalnera.androidpad.ui.detail;

import com.zalnera.android.data.model.EpisodeInfo;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;

/**
 * A virtual channel plays one of its episodes (sites): the one selected, else its first; the
 * screen then loads that episode's videos.
 */
class CastLoadThread extends Thread {

	private final ChannelDetailActivity activity;

	CastLoadThread(ChannelDetailActivity activity) {
		super("CastLoad");
		this.activity = activity;
	}

	@Override
	public void run() {
		EpisodeInfo episode = DetailHelper.findEpisode(activity.channel, activity.selectedId);
		if (episode == null && activity.channel.getEpisodes() != null && !activity.channel.getEpisodes().isEmpty()) {
			episode = activity.channel.getEpisodes().get(0);
			activity.selectedId = episode.id;
		}
		activity.updateHandler.sendEmptyMessage(episode == null ? 0 : 1);
	}
}
