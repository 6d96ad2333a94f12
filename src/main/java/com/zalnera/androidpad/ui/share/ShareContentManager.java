/*
 * Process-wide, lazily created singleton holding share contents by tag; every access is
 * synchronized, and a put with an existing tag replaces the earlier content.
 */
package com.zalnera.androidpad.ui.share;

import java.util.HashMap;

/** Prepared shares, kept by tag until the share screen takes them. */
public class ShareContentManager {

	private static ShareContentManager instance;

	private final HashMap<String, ShareContent> contents = new HashMap<String, ShareContent>();

	public static synchronized ShareContentManager getInstance() {
		if (instance == null) {
			instance = new ShareContentManager();
		}
		return instance;
	}

	public synchronized void putContent(String tag, ShareContent content) {
		contents.put(tag, content);
	}

	public synchronized ShareContent getContent(String tag) {
		// A null tag returns null without reaching the map.
		return tag == null ? null : contents.get(tag);
	}
}
