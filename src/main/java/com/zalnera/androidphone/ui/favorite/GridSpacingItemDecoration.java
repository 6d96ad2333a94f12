/*
 * Sets per-item offsets in a grid RecyclerView. Every item gets leftSpacing on the left, and
 * positions below spanCount get topSpacing above them. Items in the last row get
 * lastRowBottomSpacing below, and all others get normalBottomSpacing.
 */
package com.zalnera.androidphone.ui.favorite;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int leftSpacing;
    private int normalBottomSpacing;
    private int topSpacing;
    private int lastRowBottomSpacing;

    /**
     * spanCount must be nonzero, because getItemOffsets divides by it and takes a remainder.
     */
    public GridSpacingItemDecoration(final int spanCount,
                                     final int leftSpacing,
                                     final int normalBottomSpacing,
                                     final int topSpacing,
                                     final int lastRowBottomSpacing) {
        this.spanCount = spanCount;
        this.leftSpacing = leftSpacing;
        this.normalBottomSpacing = normalBottomSpacing;
        this.topSpacing = topSpacing;
        this.lastRowBottomSpacing = lastRowBottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = leftSpacing;
        // 第一行或者不够一行（此时没有判断第一行而不够一行的情况，但不影响效果）
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = topSpacing;
        }
        // The parent must have an adapter attached here, since its item count is read directly.
        int count = parent.getAdapter().getItemCount();
        // 最后一行或者不够一行（此时没有判断最后一行而不够一行的情况，但不影响效果）
        if (count % spanCount == 0) {
            if (parent.getChildAdapterPosition(view) >= count - spanCount) {
                outRect.bottom = lastRowBottomSpacing;
            } else {
                outRect.bottom = normalBottomSpacing;
            }
        } else {
            // With 10 items in 3 columns the last row begins at (10 / 3) * 3 = 9, so only position
            // 9 gets lastRowBottomSpacing. With 9 items the full last row starts at 9 - 3 = 6.
            if (parent.getChildAdapterPosition(view) >= (count / spanCount) * spanCount) {
                outRect.bottom = lastRowBottomSpacing;
            } else {
                outRect.bottom = normalBottomSpacing;
            }
        }
    }
}
