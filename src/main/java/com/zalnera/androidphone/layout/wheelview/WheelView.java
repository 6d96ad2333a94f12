/*
 * Draws a vertical picker wheel from a BaseWheelTextAdapter. Rows for a window around the current
 * item are built into an off-screen LinearLayout, and onDraw shifts that layout by the current
 * item's place plus scrollingOffset and draws it clipped to the padding. Drags call scrollBy
 * directly, while flings, snaps and animated item changes run the Scroller and computeScroll turns
 * its progress into scrollBy calls. Every movement therefore passes through scrollBy, which turns
 * whole rows of offset into item changes; changing listeners hear each change, and scroll
 * listeners hear one start and one finish per movement.
 */
package com.zalnera.androidphone.layout.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zalnera.androidphone.layout.wheelview.adapter.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of rows: the current item sits in the middle between two lines, a drag or
 * fling turns the wheel, and it always comes to rest on an item.
 */
public class WheelView extends View {
    /**
     * Scroller duration in milliseconds for snaps and animated item changes.
     */
    private static final int SNAP_DURATION = 300;

    private BaseWheelTextAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Taken from the first built row in buildItems and 0 until rows exist; at 0, scrollBy does
     * nothing and setCurrentItem jumps without animating.
     */
    private int itemHeight;
    /** How far the rows are drawn from their place, while the wheel turns. */
    private int scrollingOffset;
    /**
     * Guards startScrolling and finishScrolling so each movement reports one start and one finish.
     */
    private boolean scrolling;
    private LinearLayout itemsLayout;
    /**
     * Adapter index of itemsLayout's first child; onDraw needs it to place the layout.
     */
    private int firstShown;
    private final Scroller scroller;
    /**
     * Last Scroller y read by computeScroll; reset to 0 before each run because every run starts
     * at y 0.
     */
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangingListener> changingListeners = new ArrayList<OnWheelChangingListener>();
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * Run by the adapter's notifyDataChanged: if the list shrank below the current item, the
     * current item moves to the last one, or to 0 when the list is empty, and the rows are dropped
     * so they get rebuilt.
     */
    private final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            int count = itemsCount();
            if (currentItem >= count) {
                changeItem(Math.max(0, count - 1));
            }
            itemsLayout = null;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        linePaint.setColor(0xFF7A7A7A);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseWheelTextAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        itemsLayout = null;
        requestLayout();
        invalidate();
    }

    public BaseWheelTextAdapter getAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Turns the wheel to the item at index: at once, or turning through the rows between.
     */
    public void scrollToItem(int index, boolean animated) {
        setCurrentItem(index, animated);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Animates only when the row height is known and the item changes. Example with 40px rows,
        // going from item 5 to item 7: the Scroller runs dy 80, computeScroll feeds negated
        // deltas, scrollingOffset reaches -80, and scrollBy steps the item to 7.
        if (animated && itemHeight > 0 && index != currentItem) {
            startScrolling();
            lastScrollY = 0;
            scroller.forceFinished(true);
            scroller.startScroll(0, 0, 0, (index - currentItem) * itemHeight, SNAP_DURATION);
            invalidate();
            return;
        }
        // The immediate path drops any partial offset so the new item sits exactly centred.
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    public void setOnWheelChangingListener(OnWheelChangingListener listener) {
        // Clearing first keeps at most one listener; null just removes it.
        changingListeners.clear();
        if (listener != null) {
            changingListeners.add(listener);
        }
    }

    public void setOnScrollListener(OnWheelScrollListener listener) {
        scrollListeners.clear();
        if (listener != null) {
            scrollListeners.add(listener);
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Dropping the rows makes the next draw rebuild the window around the new item.
        itemsLayout = null;
        // Listeners run over a copy, so one may replace the listeners from inside its callback.
        for (OnWheelChangingListener l : new ArrayList<OnWheelChangingListener>(changingListeners)) {
            l.onChanging(this, old, index);
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    /** Makes the rows from a little above to a little below the current item. */
    private void buildItems(int width) {
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // One row beyond half the visible count on each side, so rows sliding in during a drag are
        // already built; with 5 visible items and current item 5, items 2 to 8 are built.
        int half = visibleItems / 2 + 1;
        firstShown = Math.max(0, currentItem - half);
        int last = Math.min(itemsCount() - 1, currentItem + half);
        for (int i = firstShown; i <= last; i++) {
            View row = adapter.getItemView(i, null, itemsLayout);
            if (row != null) {
                itemsLayout.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        if (itemsLayout.getChildCount() > 0) {
            // Every row is placed using the first row's height.
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (adapter != null && itemsCount() > 0) {
            buildItems(width);
        }
        // Asks for exactly visibleItems rows plus padding; resolveSize lets the parent's spec cap
        // or fix that height.
        int wanted = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        // Rebuilds after an item change, a data change or a width change.
        if (itemsLayout == null || itemsLayout.getWidth() != getWidth()) {
            buildItems(getWidth());
        }
        int center = getHeight() / 2;
        // Centres the current row. With height 200, 40px rows, current item 5 and firstShown 2,
        // top is 100 - 20 - 120 = -40, so row 5 starts at -40 + 120 = 80, which is the centre
        // minus half a row; scrollingOffset then shifts every row.
        int top = center - itemHeight / 2 - (currentItem - firstShown) * itemHeight + scrollingOffset;
        canvas.save();
        canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
    }

    /** Moves the rows by dy pixels; whole rows passed change the current item. */
    private void scrollBy(int dy) {
        // Example with 40px rows at item 5: dy 90 makes the offset 90, steps 2, the item 3, and
        // 10px remain. A positive offset, from the finger moving down, lowers the item.
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += dy;
        int steps = scrollingOffset / itemHeight;
        int target = currentItem - steps;
        int count = itemsCount();
        // Before the first item the wheel stops at item 0 and the offset is capped at half a row
        // past it: at item 1 an offset of 100 is capped to 20 + 40 = 60, one step is taken, and
        // 20px remain.
        if (target < 0) {
            target = 0;
            steps = currentItem;
            if (scrollingOffset > 0) {
                scrollingOffset = Math.min(scrollingOffset, itemHeight / 2 + steps * itemHeight);
            }
        } else if (target >= count) {
            // The same cap mirrored past the last item, with negative offsets.
            target = count - 1;
            steps = currentItem - target;
            if (scrollingOffset < 0) {
                scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2 + steps * itemHeight);
            }
        }
        scrollingOffset -= steps * itemHeight;
        changeItem(target);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parent containers from taking over the drag; a new touch also stops any
                // running fling or snap.
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are used, and lastTouchY moves only when a pixel was used, so
                // slow sub-pixel moves add up.
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    startScrolling();
                    scrollBy(dy);
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; the tracker is recycled here and a new one is
                // obtained on the next touch.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollY = 0;
                // A release faster than the platform's minimum fling speed flings with bounds too
                // wide to stop it early, and computeScroll stops it at the ends; a slower release
                // snaps.
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    startScrolling();
                    // A fling turns the wheel the other way round from a scroll: rows move down
                    // (to lower items) when the finger moves down.
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                } else {
                    snap();
                }
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /** Turns the last part of a row so the wheel rests on an item. */
    private void snap() {
        // Nothing is left to turn, so the movement ends here and finish listeners are told.
        if (scrollingOffset == 0 || itemHeight == 0) {
            finishScrolling();
            return;
        }
        int offset = scrollingOffset;
        // Example with 40px rows: an offset of 25 is past half a row, so it becomes -15 and the
        // wheel goes on to the next item; an offset of 15 stays 15 and the wheel goes back.
        if (Math.abs(offset) > itemHeight / 2) {
            offset = offset < 0 ? offset + itemHeight : offset - itemHeight;
            // Past half a row: rest on the next item, if there is one.
            int next = scrollingOffset < 0 ? currentItem + 1 : currentItem - 1;
            if (next < 0 || next >= itemsCount()) {
                // At the first or last item the wheel always goes back to that item.
                offset = scrollingOffset;
            }
        }
        lastScrollY = 0;
        // The Scroller moves by +offset while computeScroll feeds the negated delta, so
        // scrollingOffset moves by -offset: 15 goes to 0, and a run of -15 turns 25 into 40, one
        // whole row.
        scroller.startScroll(0, 0, 0, offset, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Previous y minus current y: this sign turn makes Scroller movement match finger
            // movement.
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                scrollBy(delta);
            }
            // Pushing further past the first or last item ends the run early.
            boolean atEnd = currentItem == 0 && scrollingOffset > 0 && delta > 0
                    || currentItem == itemsCount() - 1 && scrollingOffset < 0 && delta < 0;
            // A run that ends between rows is followed by a snap, which starts a new Scroller run;
            // only a run that ends on a row tells the finish listeners.
            if (scroller.isFinished() || atEnd) {
                scroller.forceFinished(true);
                if (scrollingOffset != 0) {
                    snap();
                } else {
                    finishScrolling();
                }
            }
            // Requests another frame so computeScroll keeps being called while the Scroller runs.
            postInvalidate();
        }
    }
}
