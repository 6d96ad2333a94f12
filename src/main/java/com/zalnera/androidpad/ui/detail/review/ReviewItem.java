package com.zalnera.androidpad.ui.detail.review;

import java.io.Serializable;

/** A review of a video: who wrote it, its text and its id (the parent of a reply). */
public class ReviewItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;
	private String avatarUrl;
	private String content;

	public ReviewItem(String id, String userName, String avatarUrl, String content) {
		this.id = id;
		this.userName = userName;
		this.avatarUrl = avatarUrl;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getContent() {
		return content;
	}
}
