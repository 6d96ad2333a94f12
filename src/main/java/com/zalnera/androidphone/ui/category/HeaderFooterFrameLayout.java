/*
 * Frame used as a header or footer cell inside the grid, sized and placed to span the grid's full
 * content width rather than a single column.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

class HeaderFooterFrameLayout extends FrameLayout {

    final GridViewWithHeaderAndFooter parent;

    public HeaderFooterFrameLayout(GridViewWithHeaderAndFooter parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With a grid left padding of 16 and an own left padding of 0, a frame laid out at l = 0
        // is shifted right by 16 before its children are laid out.
        int offset = parent.getPaddingLeft() + getPaddingLeft();

        if (offset != l) {
            offsetLeftAndRight(offset - l);
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the grid's measured width minus its horizontal padding, keeping the
        // incoming mode; the height passes through unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                View.MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
    }
}
