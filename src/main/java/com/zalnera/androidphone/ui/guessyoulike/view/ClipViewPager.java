/*
 * ViewPager that decides, gesture by gesture, whether it or its parent handles touches.
 * dispatchTouchEvent claims each gesture on down, keeps it once a horizontal move passes the
 * paging touch slop, and hands it back to the parent when the move is mainly vertical.
 * dispatchTouchAndSnap is a separate entry point that also turns a release beside the current page
 * into a switch to the neighbouring page.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class ClipViewPager extends ViewPager {

    private int downX;
    private int downY;
    /**
     * The paging touch slop scaled for the display; moves within it never count as a drag.
     */
    private int touchSlop;
    private boolean isDragging = false;
    private int activePointerId = -1;
    private boolean scrollEnabled = true;

    public ClipViewPager(Context context) {
        super(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }


    /**
     * Compares the touch x with this view's left edge on screen. Example: the view sits at screen
     * x 100, is 600 wide and shows item 3; x = 50 gives 2, x = 750 gives 4, and anything in
     * between gives 3.
     */
    private int getTargetPageIndex(MotionEvent event) {
        int currentIndex = getCurrentItem();
        int[] contentRoot = new int[2];
        getLocationOnScreen(contentRoot);

        // A touch left or right of this view targets the neighbouring page.
        int x = (int) event.getX();
        if (x < contentRoot[0]) {

            currentIndex--;
        } else if (x > contentRoot[0] + getWidth()) {
            currentIndex++;
        }
        return currentIndex;
    }


    // Lets or stops the parent views intercepting the events
    public void requestDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Runs ViewPager's own dispatch, skipping this class's drag tracking, and stops parent
     * interception whenever the event was consumed. On release at a valid, different index, it
     * switches page and reports a zero-offset scroll.
     */
    public boolean dispatchTouchAndSnap(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        if (result) {
            requestDisallowIntercept(true);
        }
        // If we've ended the current gesture outside the current page,
        // switch to the page that was touched.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int targetIndex = getTargetPageIndex(event);

            // The index is checked against both bounds before switching.
            if (targetIndex >= 0 && getAdapter() != null && targetIndex < getAdapter().getCount()
                    && targetIndex != getCurrentItem()) {

                setCurrentItem(targetIndex);
                onPageScrolled(targetIndex, 0.0f, 0);
            }
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                // Every gesture starts with the parent barred from intercepting; only the vertical
                // check below lifts that.
                requestDisallowIntercept(true);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // Done dragging
                    activePointerId = -1;
                    isDragging = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // findPointerIndex returns -1 for the reset id -1 or a pointer no longer present,
                // and such moves are ignored.
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    int indexX = (int) ev.getX(pointerIndex);
                    int indexY = (int) ev.getY(pointerIndex);

                    int xDiff = indexX - downX;
                    int yDiff = indexY - downY;
                    // Mark ourselves as dragging if we've moved far enough
                    if (Math.abs(xDiff) > touchSlop && Math.abs(xDiff) > Math.abs(yDiff)) {
                        isDragging = true;
                    }

                    // A mainly vertical move hands the events back to the parent
                    if (!isDragging) {
                        // The extra 6 pixels favour paging. Example: with a slop of 16, a move of
                        // 12 across and 17 down stays with the pager because 17 is not above 18,
                        // while 10 across and 20 down goes to the parent.
                        if (Math.abs(yDiff) > touchSlop && Math.abs(yDiff) > (Math.abs(xDiff) + 6)) {
                            requestDisallowIntercept(false);
                            isDragging = true;
                        }
                    }
                }

                break;
        }

        return super.dispatchTouchEvent(ev);
    }

}
