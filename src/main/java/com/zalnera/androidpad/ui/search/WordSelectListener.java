package com.zalnera.androidpad.ui.search;

/** Told which hot word was tapped. */
public interface WordSelectListener {
	void onWordSelected(String word);
}
