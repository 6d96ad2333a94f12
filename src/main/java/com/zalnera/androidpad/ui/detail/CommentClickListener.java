package com.zalnera.androidpad.ui.detail;

import android.view.View;

import com.zalnera.android.data.model.VideoInfo;

import java.util.ArrayList;

/** The play mark of a virtual channel's episode: plays it as the play button does. */
class CommentClickListener implements View.OnClickListener {

	private final ChannelDetailActivity activity;

	CommentClickListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<VideoInfo> videos = activity.channel == null ? null : activity.channel.getVideos();
		activity.onPlayClick(videos == null || videos.isEmpty() ? null : videos.get(0), v, activity.channel, false);
	}
}
