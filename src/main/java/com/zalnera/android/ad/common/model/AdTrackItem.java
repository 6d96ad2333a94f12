package com.zalnera.android.ad.common.model;

/** A monitor address a player ad reports its show to. */
public class AdTrackItem {

	private String url;

	public String getUrl() {
		return url;
	}
}
