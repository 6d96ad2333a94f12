/*
 * Turns touches on a ControllerGeatureView into player actions through its gestureCallback. Quick
 * horizontal flings seek by a fixed step, and slower scrolls adjust horizontal seeking or
 * edge-zone vertical values. A single tap toggles full screen and a double tap toggles play/pause.
 * Flings and scrolls are ignored while the callback reports the view locked; taps and down are
 * not. onDown clears flingSeeking and onFling sets it, so GeatureDelayTask can tell whether the
 * current gesture seeked.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GeatureGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ControllerGeatureView geatureView;

    GeatureGestureListener(ControllerGeatureView controllerGeatureView) {
        geatureView = controllerGeatureView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        boolean consumed = false;
        if (geatureView.gestureCallback.isNotLocked()) {
            int unit = 0;
            // Only flings lasting under 150 ms seek. The horizontal travel must exceed an eighth
            // of the view's shorter side: on a 1920x1080 view, more than 135 px left gives -15 and
            // more than 135 px right gives +15.
            if (e2.getEventTime() - e1.getEventTime() < 150) {
                float dist = e2.getX() - e1.getX();
                int size = Math.min(geatureView.getWidth(), geatureView.getHeight());
                if (dist < 0 && Math.abs(dist) > size / 8) {
                    unit = -15;
                } else if (dist > size / 8) {
                    unit = 15;
                }
                if (unit != 0) {
                    geatureView.flingSeeking = true;
                    geatureView.gestureCallback.skipByOffset(unit);
                }
            }
            // The base class result is returned, so even a fling that seeked is not reported as
            // consumed.
            consumed = super.onFling(e1, e2, velocityX, velocityY);
        }
        return consumed;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        boolean consumed = false;
        if (!geatureView.gestureCallback.isNotLocked()) {
            return consumed;
        }

        // Scroll events within 150 ms of the first touch-down are dropped unconsumed, which leaves
        // that window to onFling.
        if (e2.getEventTime() - e1.getDownTime() < 150) {
            return consumed;
        }

        float dx = Math.abs(distanceX);
        float dy = Math.abs(distanceY);
        float width = geatureView.getWidth();
        // Start and end positions as fractions of the width choose the screen zone, e.g. x 540 on
        // a 1080 px view is 0.5.
        float ratioStart = e1.getX() / width;
        float ratioEnd = e2.getX() / width;

        if (dx > dy && !geatureView.horizontalDisabled) {
            // distanceX is the previous position minus the current one, so it is negated. A finger
            // moving right 40 px gives distanceX -40 and amount 10, and the middle-zone clamp
            // below then cuts that to 5.
            double amount = -distanceX / 4;
            // limit the step when the swipe stays around the middle
            if (ratioStart > 0.3
                    && ratioStart < 0.7
                    && ratioEnd > 0.2
                    && ratioEnd < 0.8
                    && Math.abs(amount) > 5) {
                // Keeps the sign and sets the magnitude to 5.
                amount = (amount / Math.abs(amount)) * 5;
            }
            geatureView.onHorizontalScroll(amount);
        } else if (dy > dx && !geatureView.verticalDisabled) {
            // Half the vertical delta, clamped to ±5 in every zone, e.g. distanceY 30 gives 15 and
            // then 5.
            float amount = distanceY / 2;
            if (Math.abs(amount) > 5) {
                amount = amount > 0 ? 5 : -5;
            }
            // Only scrolls that start and end within the left 30% or the right 30% of the width
            // are passed on. A vertical scroll in the middle band still falls through to being
            // consumed.
            if (ratioStart > 0f
                    && ratioStart < 0.3
                    && ratioEnd > 0f
                    && ratioEnd < 0.3) {
                geatureView.onLeftVerticalScroll(amount);
            } else if (ratioStart > 0.7
                    && ratioStart < 1f
                    && ratioEnd > 0.7
                    && ratioEnd < 1f) {
               geatureView.onRightVerticalScroll(amount);
            }
        }
        // Reached for every scroll past the lock and timing checks, whether or not a branch acted.
        consumed = true;
        return consumed;
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        // Records whether the controller was visible at touch-down and starts each gesture with no
        // fling seek.
        geatureView.stateOnDown = geatureView.gestureCallback.isControllerVisible();
        geatureView.flingSeeking=false;
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        geatureView.gestureCallback.toggleFullScreen();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        geatureView.gestureCallback.togglePlayPause();
        return true;
    }
}
