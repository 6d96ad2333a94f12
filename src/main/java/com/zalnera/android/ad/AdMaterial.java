/*
 * Holds one page ad material as a serializable bean. The private fields (src, link, width, height,
 * expire, direction) go through plain getters and setters, while the public fields, such as the
 * downloaded copy's path and whether its download succeeded, are set and read directly.
 */
package com.zalnera.android.ad;

import java.io.Serializable;

/** One material of a page ad: the picture, page or video it shows and where a tap leads. */
public class AdMaterial implements Serializable {
	/**
	 * Fixed at 1 so that serialized copies stay readable. Changing it makes objects written
	 * earlier fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String src;
	private String link;
	private int width;
	private int height;
	/**
	 * Kept as the text it was set with; nothing here parses it as a time.
	 */
	private String expire;
	private String direction;

	/** One of {@link MaterialMode}. */
	public int mtrMode = MaterialMode.IMAGE;
	public String localPath;
	public boolean isFileDownSuc;
	public String action;
	public String taskId;
	public String msgId;
	public int style;
	public String title;
	public String text;
	public String logo;
	public String bannerUrl;
	public String adUrl;
	public String feedbackAction;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
