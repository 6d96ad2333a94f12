package com.zalnera.player;

/** A view that shows the current subtitle line of a video. */
public interface SubtitleDisplay {
	void setSubtitle(String text);
}
