/*
 * ScrollView that decides, per touch gesture, whether to take over the events. It sums the
 * absolute horizontal and vertical travel since ACTION_DOWN and declines to intercept while the
 * horizontal total is larger, leaving such drags to its children.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // disable the fading edge
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart at every ACTION_DOWN, so the decision covers only the current
                // gesture.
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();

                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);

                lastX = currentX;
                lastY = currentY;

                // mostly horizontal drags are left to the children
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
