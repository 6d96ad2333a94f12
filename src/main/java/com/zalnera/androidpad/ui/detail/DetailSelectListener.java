/*
 * Connects the episode grid's callback to the detail screen. A picked episode's video goes through
 * the same onPlayClick path as the play button, with the cast flag off.
 */
package com.zalnera.androidpad.ui.detail;

import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.androidpad.ui.detail.layout.VideoClickCallback;

/** An episode picked in the episode grid plays. */
class DetailSelectListener implements VideoClickCallback {

	private final ChannelDetailActivity activity;

	DetailSelectListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View view, ChannelInfo channel, EpisodeItem episode) {
		activity.onPlayClick(episode.getVideo(), view, channel, false);
	}
}
