package com.zalnera.android.ad;

import java.io.Serializable;

/** One picture of a pad ad: its image, where a tap leads, and the play reports of its start and end. */
public class AdItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imageUrl;
	private String link;
	public String startDacUrl;
	public String endDacUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLink() {
		return link;
	}
}
