package com.zalnera.androidtv.ui.detail;

/** A button of the episode panel: the page index and the first and last episode it holds. */
final class EpisodeRange {
	final int index;
	final String start;
	/** Null when the page holds a single episode. */
	final String end;

	EpisodeRange(int index, String start, String end) {
		this.index = index;
		this.start = start;
		this.end = end;
	}
}
