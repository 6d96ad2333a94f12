package com.zalnera.androidpad.ui.search;

/** Told which result of the mass library was picked: its group (0 videos, 1 music) and the item. */
public interface OnVideoSelectListener {
	void onVideoSelect(int group, Object item);
}
