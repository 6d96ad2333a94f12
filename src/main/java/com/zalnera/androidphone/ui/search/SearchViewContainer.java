/*
 * Lays out search-history words as wrapping rows of chips. setWords replaces all children with one
 * SearchWordView per string and wires each chip's delete callback to the given SearchHistoryView.
 * onMeasure and onLayout share the same wrap rule: a child moves to a new row when it would pass
 * the right padding edge. horizontalSpacing separates chips, verticalSpacing separates rows, and
 * GONE children take no space.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;

import java.util.List;

public class SearchViewContainer extends ViewGroup {

    /**
     * Field initializers run after the ViewGroup constructor, so getResources is usable here and
     * the defaults exist before the attribute lookup below.
     */
    private final float defaultHorizontalSpacing = dpToPx(8.0f);
    private final float defaultVerticalSpacing = dpToPx(4.0f);

    // Horizontal and vertical spacing between children.
    private int horizontalSpacing;
    private int verticalSpacing;

    public SearchViewContainer(Context c) {
        this(c, null);
    }

    public SearchViewContainer(Context c, AttributeSet attrs) {
        this(c, attrs, R.attr.tagGroupStyle);
    }

    public SearchViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The spacings come from the TagGroup styleable at indices 15 and 16, falling back to 8dp
        // and 4dp. The TypedArray is recycled even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.zalnera.androidphone.R$styleable.TagGroup, defStyle, R.style.TagGroup);
        try {
            horizontalSpacing = (int) a
                    .getDimension(15, defaultHorizontalSpacing);
            verticalSpacing = (int) a
                    .getDimension(16, defaultVerticalSpacing);
        } finally {
            a.recycle();
        }
    }

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    protected void addWordView(String tag, SearchHistoryView historyView) {
        SearchWordView tagView = new SearchWordView(getContext());
        tagView.setStringTag(tag);
        tagView.setDeleteSearchWordItemListener(historyView);
        addView(tagView);
    }

    /**
     * Calling this again discards the old chips. tags must not be null, since it is iterated
     * directly.
     */
    public void setWords(List<String> tags, SearchHistoryView historyView) {
        removeAllViews();
        for (String tag : tags) {
            addWordView(tag, historyView);
        }
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(
            AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean c, int l, int t, int r, int b) {
        // Bounds are relative to this view, so right and bottom are the view's size minus padding.
        int parentRight = r - l - this.getPaddingRight();
        int parentBottom = b - t - this.getPaddingBottom();
        int parentLeft = this.getPaddingLeft();
        int parentTop = this.getPaddingTop();
        int childLeft = parentLeft;
        int childTop = parentTop;
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child.getVisibility() != GONE) {
                // Wrapping resets lineHeight to the new child's height; otherwise the row grows to
                // fit its tallest child.
                if (childLeft + width > parentRight) { // 切换行
                    childTop += lineHeight + verticalSpacing;
                    childLeft = parentLeft;
                    lineHeight = height;
                } else {
                    lineHeight = Math.max(lineHeight, height);
                }
                child.layout(childLeft, childTop, childLeft + width,
                        childTop + height);
                childLeft += width + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int ws, int hs) {
        int wm = MeasureSpec.getMode(ws);
        int maxWidth = 0;
        int w = MeasureSpec.getSize(ws); // 总宽
        int h = MeasureSpec.getSize(hs); // 总高
        measureChildren(ws, hs);

        int hm = MeasureSpec.getMode(hs);
        int height = 0;
        int maxHeight = 0;
        int left = 0;
        int top = 0;
        int rows = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            if (child.getVisibility() != GONE) {
                if (left + width > w - getPaddingLeft() - getPaddingRight()) { // Need to switch rows now.
                    top += height + verticalSpacing;
                    left = 0;
                    height = cHeight;
                    rows++;
                    // Counting stops at the wrap that opens a fifth row, so any later rows add no
                    // height even though onLayout still places them.
                    if (rows > 3) {
                        break;
                    }
                } else { // Continue with current row.
                    height = Math.max(height, cHeight);
                }
                left += width + horizontalSpacing;
            }
        }
        // Example: two rows of 40px chips, with verticalSpacing 4 and 8px padding top and bottom,
        // give 40 + 44 + 16 = 100.
        maxHeight = height + top + getPaddingTop() + getPaddingBottom();
        if (rows == 0) { // Only one row was processed.
            maxWidth = left + getPaddingLeft() + getPaddingRight();
        }

        setMeasuredDimension(w, hm == MeasureSpec.EXACTLY ? h : maxHeight);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

    }
}
