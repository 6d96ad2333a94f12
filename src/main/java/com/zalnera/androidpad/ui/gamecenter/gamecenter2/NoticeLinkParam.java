package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import java.io.Serializable;

/** The page a notice links to, and its title. */
public class NoticeLinkParam implements Serializable {
	private static final long serialVersionUID = 1L;

	public final String url;
	public final String title;

	public NoticeLinkParam(String url, String title) {
		this.url = url;
		this.title = title;
	}
}
