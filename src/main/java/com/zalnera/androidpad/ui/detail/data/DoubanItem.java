package com.zalnera.androidpad.ui.detail.data;

import java.io.Serializable;

/** One Douban post about a video: who wrote it and when, its text, and what it forwards. */
public class DoubanItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String userName;
	public String avatarUrl;
	public String text;
	public String time;
	public String url;
	public String retweetUser;
	public String retweetText;

	public String getUserName() {
		return userName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		return time;
	}
}
