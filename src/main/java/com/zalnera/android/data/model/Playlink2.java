/*
 * Holds a playable item's id and title, its duration and start and end points as public doubles,
 * and its list of Source entries, which starts empty and is exposed and replaced directly through
 * getSources and setSources.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Playlink2 implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	public double duration;
	public double start_point;
	public double end_point;
	public ArrayList<Source> sources = new ArrayList<Source>();
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public ArrayList<Source> getSources() {
		return sources;
	}

	public void setSources(ArrayList<Source> sources) {
		this.sources = sources;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
