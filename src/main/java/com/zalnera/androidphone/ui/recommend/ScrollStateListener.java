/*
 * Callback pair telling a listener when scrolling starts and when it stops.
 */
package com.zalnera.androidphone.ui.recommend;

public interface ScrollStateListener {
    void onScrollStart();

    void onScrollStop();
}
