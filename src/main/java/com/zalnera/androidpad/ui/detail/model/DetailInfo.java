package com.zalnera.androidpad.ui.detail.model;

import java.io.Serializable;

/** A video's entry on Douban: its title there, id and page. */
public class DetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int doubanId;
	private final String title;
	private final String url;

	public DetailInfo(int doubanId, String title, String url) {
		this.doubanId = doubanId;
		this.title = title;
		this.url = url;
	}

	public int getDoubanId() {
		return doubanId;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
