/*
 * Adds to StarInfo four lists of StarDetailInfo$StarChannel works, for movies, shows, TV and
 * cartoons, each with its own count. The counts are separate fields and are not taken from the
 * list sizes, so setting a list leaves its count unchanged and the other way round. Each list
 * setter stores the reference it is given, null included.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class StarDetailInfo extends StarInfo {

	/**
	 * A fixed serial version keeps saved instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = -8866541919347065379L;

	private int movieListCount;
	private int showListCount;
	private int tvListCount;
	private int cartoonListCount;

	/**
	 * These start empty, so the getters return a list rather than null until a setter replaces it.
	 */
	private ArrayList<StarDetailInfo$StarChannel> movieList = new ArrayList<StarDetailInfo$StarChannel>();
	private ArrayList<StarDetailInfo$StarChannel> showList = new ArrayList<StarDetailInfo$StarChannel>();
	private ArrayList<StarDetailInfo$StarChannel> tvList = new ArrayList<StarDetailInfo$StarChannel>();
	private ArrayList<StarDetailInfo$StarChannel> cartoonList = new ArrayList<StarDetailInfo$StarChannel>();

	public ArrayList<StarDetailInfo$StarChannel> getCartoonList() {
		return cartoonList;
	}

	public int getCartoonListCount() {
		return cartoonListCount;
	}

	public ArrayList<StarDetailInfo$StarChannel> getMovieList() {
		return movieList;
	}

	public int getMovieListCount() {
		return movieListCount;
	}

	public ArrayList<StarDetailInfo$StarChannel> getShowList() {
		return showList;
	}

	public int getShowListCount() {
		return showListCount;
	}

	public ArrayList<StarDetailInfo$StarChannel> getTvList() {
		return tvList;
	}

	public int getTvListCount() {
		return tvListCount;
	}

	public void setCartoonList(ArrayList<StarDetailInfo$StarChannel> cartoonList) {
		this.cartoonList = cartoonList;
	}

	public void setCartoonListCount(int cartoonListCount) {
		this.cartoonListCount = cartoonListCount;
	}

	public void setMovieList(ArrayList<StarDetailInfo$StarChannel> movieList) {
		this.movieList = movieList;
	}

	public void setMovieListCount(int movieListCount) {
		this.movieListCount = movieListCount;
	}

	public void setShowList(ArrayList<StarDetailInfo$StarChannel> showList) {
		this.showList = showList;
	}

	public void setShowListCount(int showListCount) {
		this.showListCount = showListCount;
	}

	public void setTvList(ArrayList<StarDetailInfo$StarChannel> tvList) {
		this.tvList = tvList;
	}

	public void setTvListCount(int tvListCount) {
		this.tvListCount = tvListCount;
	}

	@Override
	public String toString() {
		// List text comes from each element's toString, which StarDetailInfo$StarChannel does not
		// override, so entries print as default object identities.
		return "StarDetailInfo [movieListCount=" + movieListCount
				+ ", showListCount=" + showListCount + ", tvListCount="
				+ tvListCount + ", cartoonListCount=" + cartoonListCount
				+ ", movieList=" + movieList + ", showList=" + showList
				+ ", tvList=" + tvList + ", cartoonList=" + cartoonList + "]";
	}

}
