/*
 * Carries a channel's numbered videos and the video chosen as last played, which may be null,
 * together with the PlayHistory that built it; only the list has a getter.
 */
package com.zalnera.android.data.history;

import com.zalnera.android.data.model.VideoEx;

import java.util.ArrayList;

public class PlayHistoryResult {
	private ArrayList<VideoEx> videos;
	private VideoEx currentVideo;
	final PlayHistory owner;
	
	public PlayHistoryResult(PlayHistory owner, ArrayList videos, VideoEx currentVideo) {
		this.owner = owner;
		this.videos = videos;
		this.currentVideo = currentVideo;
	}
	
	public ArrayList<VideoEx> getVideos() {
		return videos;
	}
}
