package com.zalnera.androidphone.layout;

/**
 * Called when an AutoScrollTextView has scrolled its text through once.
 */
public interface AutoScrollTextView$OnMarqueeListener {
    void onMarqueeEnd();
}
