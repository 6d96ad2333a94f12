package com.zalnera.androidpad.ui.detail;

import android.view.View;

import com.zalnera.android.data.model.VideoInfo;

import java.util.ArrayList;

/** The play button: plays the channel's current video here, or through the cast popup when one is set. */
class PlayClickListener implements View.OnClickListener {

	private final ChannelDetailActivity activity;

	PlayClickListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<VideoInfo> videos = activity.channel == null ? null : activity.channel.getVideos();
		activity.onPlayClick(videos == null || videos.isEmpty() ? null : videos.get(0), v, activity.channel, false);
	}
}
