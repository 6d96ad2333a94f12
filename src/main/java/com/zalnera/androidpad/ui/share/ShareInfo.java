package com.zalnera.androidpad.ui.share;

/**
 * What a shared page link names: the video's id, and the channel's when the link gives one (0
 * when it does not).
 */
public class ShareInfo {

	private final int videoId;

	private final int channelId;

	public ShareInfo(int videoId, int channelId) {
		this.videoId = videoId;
		this.channelId = channelId;
	}

	public int getVideoId() {
		return videoId;
	}

	public int getChannelId() {
		return channelId;
	}
}
