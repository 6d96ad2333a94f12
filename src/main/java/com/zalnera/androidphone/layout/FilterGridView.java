package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of a filter menu: it shows all its choices at full height inside the scrolling filter
 * view instead of scrolling on its own.
 */
public class FilterGridView extends GridView {

    public FilterGridView(Context context) {
        super(context);
    }

    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
