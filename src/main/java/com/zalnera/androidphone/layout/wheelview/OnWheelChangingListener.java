package com.zalnera.androidphone.layout.wheelview;

/**
 * Called each time the wheel's current item changes, while it scrolls too.
 */
public interface OnWheelChangingListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
