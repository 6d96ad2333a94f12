package com.zalnera.androidphone.layout.wheelview;

/**
 * Called when the wheel starts to scroll and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
