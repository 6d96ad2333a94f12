package com.zalnera.androidpad.ui.search;

/** Told when a CustomHorizontalScrollView is scrolled to its right end. */
public interface EndReachedListener {
	void onEndReached();
}
