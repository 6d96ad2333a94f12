/*
 * Lays the adapter's items side by side and scrolls them sideways, adding only the items that fit
 * in view as children. The adapter position and left edge of the first child form the anchor: each
 * layout puts every child into a scrap pool keyed by view type, then fill rebuilds the row from
 * that anchor. Drags and flings move the children by an offset and call fill again, which adds or
 * drops items at both edges and keeps the row inside its ends. Taps go to the child under the
 * finger and update the checked state. Dividers and a selector behind activated items are painted
 * in dispatchDraw.
 */
package com.zalnera.androidphone.layout.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A list that lays its adapter's items out from left to right and scrolls sideways. Only the
 * items in view are children; those scrolled out are kept for the adapter to reuse.
 */
public class HListView extends AbsHListView {
    private ListAdapter adapter;
    /**
     * On any data change, a first position that now lies past the end is clamped to the last item,
     * and the children are relaid out from the anchor. Example: with firstPosition 7 and a count
     * that drops to 4, firstPosition becomes 3 and firstLeft goes back to the left padding.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (adapter != null && firstPosition >= adapter.getCount()) {
                firstPosition = Math.max(0, adapter.getCount() - 1);
                firstLeft = getPaddingLeft();
            }
            recycleAll();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };
    /**
     * Views taken out of the layout, grouped by adapter view type. obtainView takes from the end
     * of a type's list and hands that view to getView. Views with a negative type are never
     * stored.
     */
    private final SparseArray<ArrayList<View>> scrap = new SparseArray<ArrayList<View>>();
    /**
     * Adapter position of child 0. Children always hold consecutive positions starting here.
     */
    private int firstPosition;
    /**
     * Left edge of child 0. With recycleAll emptying the children, fill starts laying out from
     * this value. fill stores it again at its end, so each relayout keeps the scroll position.
     */
    private int firstLeft;
    /**
     * Pixels left between one item's right edge and the next item's left edge.
     */
    private int dividerWidth;
    private final Scroller scroller;
    /**
     * Scroller x already applied. computeScroll scrolls only by the change since the last frame.
     */
    private int lastFlingX;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Where the gesture started. Once the finger moves more than touchSlop from here, the gesture
     * becomes a drag.
     */
    private float downX;
    /**
     * The x position already turned into scrolling. Moves scroll by the distance from here.
     */
    private float lastX;
    private boolean dragging;

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Clears the no-draw flag, since this view paints dividers and the selector itself.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            // The old adapter must stop notifying, or its changes would relayout this list.
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        // Cached views belong to the old adapter's view types, so none can be reused. The children
        // are removed without being recycled.
        scrap.clear();
        removeAllViewsInLayout();
        firstPosition = 0;
        firstLeft = getPaddingLeft();
        // Checked positions refer to the old data.
        checkedItems.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
        invalidate();
    }

    private Drawable divider;
    private boolean dividerWidthSet;

    /**
     * The drawable painted in the gap between two items; the gap is as wide as the drawable's own
     * width unless setDividerWidth gave one. Null paints nothing.
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
        // The drawable's own width is taken only when no width was set explicitly and the drawable
        // reports one. Example: an intrinsic width of 2 gives a gap of 2, but after
        // setDividerWidth(5) the gap stays 5.
        if (divider != null && !dividerWidthSet && divider.getIntrinsicWidth() > 0) {
            dividerWidth = divider.getIntrinsicWidth();
        }
        setWillNotDraw(false);
        requestLayout();
        invalidate();
    }

    public Drawable getDivider() {
        return divider;
    }

    public void setDividerWidth(int width) {
        // Marks the width as explicit, so a later setDivider keeps it.
        dividerWidth = width;
        dividerWidthSet = true;
        requestLayout();
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children, this returns firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    /** Shows the item at position as the first one in view. */
    public void setSelection(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Stops a running fling, which would otherwise move the row away from the new anchor on
        // the next frame.
        scroller.forceFinished(true);
        // Example: with 10 items, position 12 becomes 9 and -3 becomes 0. fill may then pull the
        // row right so the last item meets the right edge, so the requested item is not always the
        // first in view.
        firstPosition = Math.max(0, Math.min(position, adapter.getCount() - 1));
        firstLeft = getPaddingLeft();
        recycleAll();
        requestLayout();
        invalidate();
    }

    /**
     * Scrolls by whole items: count items on (positive) or back (negative).
     */
    public void scrollByItem(int count) {
        setSelection(firstPosition + count);
    }

    /**
     * Scrolls so the item at position is in view, moving as little as needed.
     */
    public void scrollToItem(final int position) {
        // Three cases. A position left of the row becomes the first item. A position already shown
        // is scrolled just far enough to be fully in view. A position right of the row is brought
        // in at the right edge.
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (position < firstPosition) {
            setSelection(position);
            return;
        }
        int index = position - firstPosition;
        if (index < getChildCount()) {
            View child = getChildAt(index);
            // Example: with a width of 500, no padding and a child right edge of 560, the list
            // scrolls 60 pixels left.
            int overRight = child.getRight() - (getWidth() - getPaddingRight());
            if (overRight > 0) {
                scrollListBy(overRight);
            } else if (child.getLeft() < getPaddingLeft()) {
                // A negative dx moves the content right, so the item's left edge lands on the left
                // padding.
                scrollListBy(child.getLeft() - getPaddingLeft());
            }
            return;
        }
        // Beyond the last shown item: show it as the last one in view.
        setSelection(position);
        // Runs after the layout that setSelection requested has created the children. If the
        // target ends short of the right edge, a negative scroll moves it there, and fill brings
        // earlier items in on the left.
        post(new Runnable() {
            @Override
            public void run() {
                int right = getWidth() - getPaddingRight();
                View target = getChildAt(position - firstPosition);
                if (target != null && target.getRight() < right) {
                    scrollListBy(target.getRight() - right);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width always comes from the spec. Unless the height is exact, the first item is
        // measured to find a height. Example: an item 80 high with 10 pixels of top and bottom
        // padding wants 100; under AT_MOST 90 the height becomes 90.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Wrap the height around the first item.
            View child = obtainView(0);
            measureChild(child, heightMeasureSpec);
            int wanted = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // The measured view goes to scrap, so the next layout can reuse it.
            addScrap(child);
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        } else if (heightMode != MeasureSpec.EXACTLY) {
            height = getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * A child with a positive layout width gets exactly that width. Any other width, wrap or
     * match, is left unspecified, so the item takes its own width. The height is the fixed value,
     * or the parent's height minus padding for match_parent under an exact parent; otherwise it is
     * unspecified.
     */
    private void measureChild(View child, int parentHeightSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        int available = MeasureSpec.getSize(parentHeightSpec) - getPaddingTop() - getPaddingBottom();
        if (lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                && MeasureSpec.getMode(parentHeightSpec) == MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass starts from no children and rebuilds from firstPosition and firstLeft,
        // reusing the views that were just recycled.
        recycleAll();
        fill();
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convert = null;
        // Views with a negative type are not reused.
        ArrayList<View> list = type >= 0 ? scrap.get(type) : null;
        if (list != null && !list.isEmpty()) {
            convert = list.remove(list.size() - 1);
        }
        View child = adapter.getView(position, convert, this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // The params are wrapped in this class's LayoutParams so the view type can be stored;
        // addScrap reads it back.
        LayoutParams params = lp == null ? (LayoutParams) generateDefaultLayoutParams()
                : lp instanceof LayoutParams ? (LayoutParams) lp : new LayoutParams(lp);
        params.viewType = type;
        child.setLayoutParams(params);
        return child;
    }

    private void addScrap(View child) {
        // Uses the type stored by obtainView. A view with a negative type is simply dropped.
        int type = ((LayoutParams) child.getLayoutParams()).viewType;
        if (type < 0) {
            return;
        }
        ArrayList<View> list = scrap.get(type);
        if (list == null) {
            list = new ArrayList<View>();
            scrap.put(type, list);
        }
        list.add(child);
    }

    private void recycleAll() {
        for (int i = 0; i < getChildCount(); i++) {
            addScrap(getChildAt(i));
        }
        // Children are collected into scrap before removal, because removal empties getChildAt.
        removeAllViewsInLayout();
    }

    /**
     * When atEnd is true the child is appended and left is its left edge. Otherwise the child is
     * inserted at index 0 and left is its right edge. Example: left 300 and width 120 place it at
     * 180 to 300. Its activated state mirrors the checked items.
     */
    private View makeAndAdd(int position, int left, boolean atEnd) {
        View child = obtainView(position);
        addViewInLayout(child, atEnd ? -1 : 0, child.getLayoutParams(), true);
        // Measured against the list's current height as an exact spec, so match_parent items fill
        // it less padding.
        measureChild(child, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        int top = getPaddingTop();
        int width = child.getMeasuredWidth();
        if (!atEnd) {
            left -= width;
        }
        child.layout(left, top, left + width, top + child.getMeasuredHeight());
        child.setActivated(checkedItems.get(position));
        return child;
    }

    /** Adds the items that come into view on both sides, and keeps the list inside its ends. */
    private void fill() {
        // Before the first layout the width is 0, and there is nowhere to place items.
        if (adapter == null || adapter.getCount() == 0 || getWidth() == 0) {
            return;
        }
        int count = adapter.getCount();
        int right = getWidth() - getPaddingRight();
        if (getChildCount() == 0) {
            int left = firstLeft;
            // Each item starts dividerWidth past the previous right edge. The loop stops once the
            // next left edge reaches the right edge or the items run out.
            for (int p = firstPosition; p < count && left < right; p++) {
                left = makeAndAdd(p, left, true).getRight() + dividerWidth;
            }
        } else {
            View last = getChildAt(getChildCount() - 1);
            // Children already exist, as after a scroll, so items are only appended after the last
            // one.
            int p = getLastVisiblePosition() + 1;
            int left = last.getRight() + dividerWidth;
            while (p < count && left < right) {
                left = makeAndAdd(p++, left, true).getRight() + dividerWidth;
            }
        }
        // Not past the end: pull the last item back to the right edge.
        View last = getChildAt(getChildCount() - 1);
        // Example: with a right edge of 500 and the last item ending at 440, every child moves 60
        // pixels right.
        if (getLastVisiblePosition() == count - 1 && last.getRight() < right) {
            offsetChildren(right - last.getRight());
        }
        // Items to the left of the first one shown.
        while (firstPosition > 0 && getChildAt(0).getLeft() - dividerWidth > getPaddingLeft()) {
            makeAndAdd(firstPosition - 1, getChildAt(0).getLeft() - dividerWidth, false);
            firstPosition--;
        }
        // Not before the start.
        if (firstPosition == 0 && getChildAt(0).getLeft() > getPaddingLeft()) {
            offsetChildren(getPaddingLeft() - getChildAt(0).getLeft());
        }
        // Drop the items that left the view.
        while (getChildCount() > 1 && getChildAt(0).getRight() < getPaddingLeft()) {
            View child = getChildAt(0);
            removeViewInLayout(child);
            addScrap(child);
            firstPosition++;
        }
        // Also drops children whose left edge is beyond the right edge, as after a scroll to the
        // right.
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() > right) {
            View child = getChildAt(getChildCount() - 1);
            removeViewInLayout(child);
            addScrap(child);
        }
        firstLeft = getChildAt(0).getLeft();
    }

    private void offsetChildren(int dx) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
    }

    /** Moves the content left by dx pixels (right for a negative dx), within the list's ends. */
    void scrollListBy(int dx) {
        // Children are shifted first and fill then clamps. A shift past either end is undone by
        // fill's offset, so content can't scroll beyond the first or last item.
        if (getChildCount() == 0 || dx == 0) {
            return;
        }
        offsetChildren(-dx);
        fill();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is made on the first event and released in endTouch at up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                scroller.forceFinished(true);
                dragging = false;
                // Returning true on down keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // dx is truncated, and lastX moves only by the part applied, so fractions
                    // carry over. Example: lastX 100.0 and x 97.6 give dx 2 and lastX 98.0.
                    int dx = (int) (lastX - ev.getX());
                    scrollListBy(dx);
                    lastX -= dx;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in pixels per second, capped at the maximum. It is negated
                    // because a rightward finger (positive velocity) must move the content right,
                    // which is a negative dx. The scroller starts at 0 with wide bounds, and
                    // computeScroll applies its changes.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastFlingX = 0;
                        scroller.fling(0, 0, -velocity, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                        invalidate();
                    }
                } else {
                    // A gesture that never became a drag counts as a tap.
                    clickAt(ev.getX(), ev.getY());
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void clickAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                int position = firstPosition + i;
                if (choiceMode != android.widget.ListView.CHOICE_MODE_NONE) {
                    // In single-choice mode the tapped item is always set checked; otherwise its
                    // checked state toggles. The click is still reported in every mode.
                    setItemChecked(position, choiceMode == android.widget.ListView.CHOICE_MODE_SINGLE
                            || !isItemChecked(position));
                }
                performItemClick(child, position, adapter.getItemId(position));
                return;
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            // Records child 0's edge and position, so a frame in which scrollListBy changed
            // neither can end the fling.
            int before = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
            int firstBefore = firstPosition;
            scrollListBy(x - lastFlingX);
            lastFlingX = x;
            // Stopped at an end: nothing moved.
            if (getChildCount() > 0 && firstBefore == firstPosition && getChildAt(0).getLeft() == before) {
                scroller.forceFinished(true);
            }
            // Requests another frame, so computeScroll keeps running while the scroller does.
            postInvalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The selector is painted before the children, so it sits behind activated items. Dividers
        // are painted after, in the gap right of each child except the last.
        if (selector != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.isActivated()) {
                    selector.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    selector.draw(canvas);
                }
            }
        }
        super.dispatchDraw(canvas);
        if (divider != null && dividerWidth > 0) {
            for (int i = 0; i + 1 < getChildCount(); i++) {
                View child = getChildAt(i);
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom());
                divider.draw(canvas);
            }
        }
    }
}
