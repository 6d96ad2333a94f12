package com.zalnera.androidpad.ui.search;

/** Told which earlier search was picked in the history view. */
public interface HistoryListener {
	void onHistorySelected(String keyword);
}
