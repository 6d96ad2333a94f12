package com.zalnera.player;

/** Hears a {@link VideoPlayer}: subtitle. */
public interface OnSubtitleListener {
	void onSubtitle(VideoPlayer player, String text);
}
