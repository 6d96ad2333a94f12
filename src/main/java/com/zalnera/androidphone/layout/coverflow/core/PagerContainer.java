/*
 * Hosts an OverlapViewPager as its first child and lets pages outside the pager's own bounds be
 * seen and touched. Child clipping is turned off so neighbouring pages draw over the container,
 * and touches that land on the container are handed to the pager. The container registers itself
 * as the pager's page-change listener, keeps a scrolling flag from the scroll state, redraws on
 * scroll callbacks while that flag is set, and passes every callback on to one optional outside
 * listener. The pager is found only when the layout is inflated, so it has to be declared in XML
 * as the container's first child.
 */
package com.zalnera.androidphone.layout.coverflow.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Assigned only in onFinishInflate, and touch forwarding relies on it.
     */
    private OverlapViewPager viewPager;

    boolean scrolling = false;
    boolean overlapEnabled = false;

    public OverlapViewPager getViewPager() {
        return viewPager;
    }

    private Point center = new Point();
    private Point anchor = new Point();
    private Point midpoint = new Point();

    private ViewPager.OnPageChangeListener pageChangeListener;

    @SuppressWarnings("deprecation")
    public PagerContainer(Context context) {
        super(context);
        init();
    }

    @SuppressWarnings("deprecation")
    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("deprecation")
    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Without this, pages that reach past the pager's bounds would be cut off at the
        // container's edge.
        setClipChildren(false);

        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A missing child or a child of another type fails either the cast or the listener call,
        // and both cases are reported as this state error.
        try {
            viewPager = (OverlapViewPager) getChildAt(0);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as scrolling.
        scrolling = state != OverlapViewPager.SCROLL_STATE_IDLE;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redrawing the container on each frame keeps the unclipped side pages in step with the
        // scroll.
        if (scrolling) {
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (overlapEnabled) {
            if (position >= 2) {
                int adjustedPosition = position - 2;
            }
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stores the centre of the new size, half of each dimension.
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that land on side pages outside the pager still scroll it.
        return viewPager.dispatchTouchEvent(ev);
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        this.overlapEnabled = overlapEnabled;
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

}
