package com.zalnera.androidpad.ui.gamecenter.activityissue;

import java.io.Serializable;

/** A game an event page offers: name, icon and its download. */
public class DoingsIssueWebGameInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String iconUrl;
	public String packageName;
	public String downloadUrl;
}
