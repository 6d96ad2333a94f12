/*
 * A ScrollView whose vertical over-scroll limit is fixed at 50dp, so content can be pulled past
 * its ends by that much.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

    private int overScrollDistance;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScroll();
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOverScroll();
    }

    private void initOverScroll() {
        float density = getContext().getResources().getDisplayMetrics().density;
        overScrollDistance = (int) (50 * density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced: at density 3 it is 150px. The horizontal limit that
        // is passed in is kept.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, overScrollDistance, isTouchEvent);
    }
}
