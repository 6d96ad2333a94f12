package com.zalnera.android.data.comment.request;

/**
 * One page of a video's comments: the video's comment key and the cursor of the page after which
 * to read (empty or null for the first page).
 */
public class CommentRequest {

	private String videoId;

	private String cursor;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getCursor() {
		return cursor;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}
}
