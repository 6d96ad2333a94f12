package com.zalnera.androidpad.ui.search;

/** One tag of a search result ("id,name" in the channel's tag list); id "0" is the all tag. */
public class SearchTag {

	public final String id;
	public final String name;

	public SearchTag(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
