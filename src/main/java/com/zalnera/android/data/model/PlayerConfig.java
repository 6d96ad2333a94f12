/*
 * Collects what a player screen needs for one title: id, name, stream url, subtitle, genre,
 * rating, director, actor, length and poster and banner urls. Every value goes in through a
 * setter; getters exist for id, subtitle, stream url, poster url, rating, director and duration.
 */
package com.zalnera.android.data.model;

public class PlayerConfig {
	private String id;
	private String name;
	/**
	 * streamUrl is not checked, so a null or empty url is returned as set.
	 */
	private String streamUrl;
	private String subtitle;
	private String genre;
	private String rating;
	private String director;
	private String actor;
	/**
	 * durationMs is stored and returned as given, with no unit conversion.
	 */
	private long durationMs;
	private String posterUrl;
	private String bannerUrl;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getStreamUrl() {
		return streamUrl;
	}
	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	public String getRating() {
		return rating;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	
	public void setDurationMs(long durationMs) {
		this.durationMs = durationMs;
	}
	public long getDurationMs() {
		return durationMs;
	}


	public void setRating(String rating) {
		this.rating = rating;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getDirector() {
		return director;
	}
	
}
