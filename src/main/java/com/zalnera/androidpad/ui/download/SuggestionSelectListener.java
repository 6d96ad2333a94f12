package com.zalnera.androidpad.ui.download;

/** Told of the list position picked in select mode. */
public interface SuggestionSelectListener {
	void onPositionSelected(int position);
}
