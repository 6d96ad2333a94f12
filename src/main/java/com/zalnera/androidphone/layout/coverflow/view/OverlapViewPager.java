/*
 * Extends ViewPager so that transformed pages can overlap: it reorders child drawing around the
 * current page, runs the page transformer during layout, and negotiates touch interception with
 * its parent. A needsTransform flag, raised on attach, on adapter change or by markDirty(), makes
 * the next layout pass run the transformer once over every page. saveCurrentPosition() records the
 * item that getCurrentRealPosition() compares against, so when it is called decides the drawing
 * order.
 */
package com.zalnera.androidphone.layout.coverflow.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OverlapViewPager extends ViewPager {
    private ViewPager.PageTransformer pageTransformer;
    private boolean needsTransform = true;

    public OverlapViewPager(Context context) {
        super(context);
    }

    public OverlapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int lastPosition = 0;

    /**
     * Beyond the offscreen limit the result is limit + (item - lastPosition): with limit 2, item 5
     * and lastPosition 4 it is 3; at the limit while moving back, item 2 from 3 gives 1; a result
     * below 0 is held at 0, and in every other case the item is returned unchanged.
     */
    private int getCurrentRealPosition() {
        int currentItem = super.getCurrentItem();
        int dif = getOffscreenPageLimit();
        if (currentItem > dif
                || (currentItem == dif && currentItem < lastPosition)) {
            currentItem = currentItem
                    - (currentItem - (dif + (currentItem - lastPosition)));
            if(currentItem < 0)
                    currentItem = 0;
        }
        return currentItem;
    }

    public void saveCurrentPosition() {
        lastPosition = super.getCurrentItem();
    }

    public void markDirty() {
        this.needsTransform = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // By default the parent may not take the gesture, and the move checks below may hand it
        // back.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x, y;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                downX = ev.getX();
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                x = ev.getX();
                y = ev.getY();
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                totalDeltaX += Math.abs(deltaX);
                totalDeltaY += Math.abs(deltaY);
                lastX = x;
                lastY = y;
                // Gestures that start in the leftmost 100 pixels, or that have moved more
                // vertically than horizontally so far, are left to the parent.
                if (startX < 100 || totalDeltaX < totalDeltaY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                // On the first page only a leftward drag is kept, and on the last page only a
                // rightward one, so a drag past either end goes to the parent.
                if (getCurrentItem() == 0) {
                    if (x < downX) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (getCurrentItem() == getAdapter().getCount() - 1) {
                    if (x > downX) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {

        int sc = super.getCurrentItem();
        int ci = super.getChildDrawingOrder(childCount, index);

        int dif = getCurrentRealPosition();
        // Children from dif onward are drawn in reverse: with 5 children and dif 2, indexes 2, 3
        // and 4 take the base order's slots 4, 3 and 2, so the child at dif is drawn last and on
        // top.
        if (index >= dif) {
            return super.getChildDrawingOrder(childCount, childCount - 1
                    - (index - dif));
        } else {
            return ci;
        }
    }

    private float lastX;
    private float lastY;
    private float totalDeltaX;
    private float totalDeltaY;
    private float downX;
    private float startX;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.needsTransform = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Offsets are measured in client widths from the scroll position, so a page whose left
        // edge is at 1080 with scroll 0 and width 1080 gets 1.0.
        if (needsTransform && pageTransformer != null) {
            final int scrollX = getScrollX();
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Decor views are not pages and get no transform.
                if (lp.isDecor) continue;
                final float tx = (float) (child.getLeft() - scrollX) / getClientWidth();
                pageTransformer.transformPage(child, tx);
            }
        }
        // The flag is cleared even when no transformer is set, so a transformer set later waits
        // for the next attach, adapter change or markDirty().
        this.needsTransform = false;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        this.needsTransform = true;
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder,
                                   PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
        // Kept here because onLayout calls it directly.
        this.pageTransformer = transformer;
    }
}
