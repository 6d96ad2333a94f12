package com.zalnera.android.ad.common.model;

/** Where a tap on a player ad leads. */
public class AdClickItem {

	private String url;

	public String getUrl() {
		return url;
	}
}
