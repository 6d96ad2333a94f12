/*
 * Serializable card data for one poster: title, int vid, cover image URL, vsTitle and an isBig
 * flag, each with a plain getter and setter.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Poster implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * title and cover_imgurl start as "" while vsTitle starts as null, so a fresh Poster's
	 * toString shows vsTitle=null; isBig starts false.
	 */
	private String title = "";
	private int vid;
	private String cover_imgurl = "";
	private String vsTitle;
	private boolean isBig = false;
	
	public String getTitle() {
		return title;
	}
	
	
	public void setTitle(String title) {
		this.title = title;
	}

	
	public int getVid() {
		return vid;
	}
	
	
	public void setVid(int vid) {
		this.vid = vid;
	}

	
	public String getCover_imgurl() {
		return cover_imgurl;
	}
	
	
	public void setCover_imgurl(String cover_imgurl) {
		this.cover_imgurl = cover_imgurl;
	}
	

	public String getVsTitle() {
		return vsTitle;
	}
	
	
	public void setVsTitle(String vsTitle) {
		this.vsTitle = vsTitle;
	}

	
	public boolean getIsBig() {
		return isBig;
	}
	
	
	public void setIsBig(boolean isBig) {
		this.isBig = isBig;
	}
	
	
	@Override
	public String toString() {
		return "Poster [title=" + title + ", vid=" + vid + ", cover_imgurl="
				+ cover_imgurl + ", vsTitle=" + vsTitle + ", isBig=" + isBig
				+ "]";
	}
}
