package com.zalnera.androidpad.ui.gamecenter.activityissue;

import java.io.Serializable;

/** A game event: its title, when it runs, and its page. */
public class DoingsIssueItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title;
	public String time;
	public String url;
}
