package com.zalnera.androidpad.ui.share;

/** A prepared share: its title, subtitle and image. */
public class ShareContent {
	public String title;
	public String subtitle;
	public String imageUrl;

	public ShareContent(String title, String subtitle, String imageUrl) {
		this.title = title;
		this.subtitle = subtitle;
		this.imageUrl = imageUrl;
	}
}
