/*
 * Describes a channel's programme schedule for one date: the channel's vid, title, icon and date
 * string, plus an ordered list of Parade items, each with a title, begin and end time strings and
 * a noPlayBack string. The list is created empty in the constructor, grown with addParadeToList or
 * swapped wholesale with setParadeList, and getParadeList exposes it directly.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveParade implements Serializable {
	
	private static final long serialVersionUID = -1863055855363710562L;
	
	private String vid;
	private String title;
	private String icon; 
	private String paradeDate;
	private ArrayList<Parade> paradeList;
	
	public LiveParade() {
		// Starting with an empty list lets addParadeToList work on a fresh object; replacing it
		// with null through setParadeList makes a later addParadeToList throw
		// NullPointerException.
		paradeList = new ArrayList<Parade>();
	}

	
	public String getVid() {
		return vid;
	}

	
	public void setVid(String vid) {
		this.vid = vid;
	}

	
	public String getTitle() {
		return title;
	}

	
	public void setTitle(String title) {
		this.title = title;
	}

	
	public String getIcon() {
		return icon;
	}

	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	
	public String getParadeDate() {
		return paradeDate;
	}

	
	public void setParadeDate(String paradeDate) {
		this.paradeDate = paradeDate;
	}
	
	public void addParadeToList(Parade parade) {
		paradeList.add(parade);
	}

	
	public ArrayList<Parade> getParadeList() {
		return paradeList;
	}

	
	public void setParadeList(ArrayList<Parade> paradeList) {
		this.paradeList = paradeList;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The parade list is left out of this text, and unset fields print as null.
		sb.append("[(vid, " + getVid() + "), (title, " + getTitle() 
				+ "), (icon, " + getIcon() + "), (parade-date, " + getParadeDate() + ")]");
		return sb.toString();
	}

	public static class Parade implements Serializable {
		
		private String title;
		private String begin_time;
		private String end_time;
		private String noPlayBack;
		
		public String getNoPlayBack() {
			return noPlayBack;
		}

		
		public void setNoPlayBack(String noPlayBack) {
			this.noPlayBack = noPlayBack;
		}

		public String getTitle() {
			return title;
		}

		
		public void setTitle(String title) {
			this.title = title;
		}

		
		public String getBeginTime() {
			return begin_time;
		}

		
		public void setBeginTime(String begin_time) {
			this.begin_time = begin_time;
		}

		
		public String getEndTime() {
			return end_time;
		}

		
		public void setEndTime(String end_time) {
			this.end_time = end_time;
		}
		
		
		@Override
		public String toString() {
			// With begin time "20:00" and title "News" this gives parade(20:00, News); the end
			// time and noPlayBack are not shown.
			return String.format("parade(%s, %s)", getBeginTime(), getTitle());
		}
	}
}
