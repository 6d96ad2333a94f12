package com.lannorix.minifm.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An album with its tracks, as the album/track API returns it.
 */
public class Album implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String description;
	private String imageUrl;
	private String subCategoryTitle;
	private boolean hasNext;
	private ArrayList<Track> trackLists = new ArrayList<Track>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSubCategoryTitle(String subCategoryTitle) {
		this.subCategoryTitle = subCategoryTitle;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public ArrayList<Track> getTrackLists() {
		return trackLists;
	}

	public void setTrackLists(ArrayList<Track> trackLists) {
		this.trackLists = trackLists;
	}
}
