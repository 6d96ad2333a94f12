package com.zalnera.androidpad.ui.detail.helper;

/**
 * One page of an episode grid: its index and the labels of its first and last episode. endLabel
 * is null for a page that holds a single episode.
 */
public class DetailPageItem {

	public final int pageIndex;
	/** The same page index, under the name the player's selector reads. */
	public final int id;
	public final String startLabel;
	public final String endLabel;

	public DetailPageItem(int pageIndex, String startLabel, String endLabel) {
		this.pageIndex = pageIndex;
		this.id = pageIndex;
		this.startLabel = startLabel;
		this.endLabel = endLabel;
	}
}
