package com.zalnera.androidphone.layout.wheelview;

/**
 * Called each time the wheel's current item changes, while it scrolls too.
 */
public interface OnWheelChangingListener {
    void onChanging(WheelView wheel, int oldValue, int newValue);
}
