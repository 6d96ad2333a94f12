/*
 * Callback told of each touch-down before the layout dispatches it.
 */
package com.zalnera.androidphone.layout;

import android.view.MotionEvent;

public interface BackEventRelativeLayout$OnTouchDownListener {
    public void onTouchDown(MotionEvent event);
}
