/*
 * Describes a sport tag with an id, a title and, optionally, a list of child tags.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * 体育标签
 */
public class SportChannelTag {
	private int id;
	private String title;
	private ArrayList<SportChannelTag> contents;
	
	/**
	 * Only true creates the child list; with false, getContents returns null.
	 */
	public SportChannelTag(boolean content) {
		if(content){
			contents = new ArrayList<SportChannelTag>();
		}
	}
	
	public ArrayList<SportChannelTag> getContents() {
		return contents;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		StringBuilder bui = new StringBuilder();
		// Reports a null child list as size 0.
		bui.append("SportChannelTag [id=").append(id).append(", title=")
				.append(title).append("SportChannelTagContentlist.size=")
				.append(contents == null ? 0 : contents.size()).append("]");
		return bui.toString();
	} 

}
