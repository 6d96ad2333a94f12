/*
 * A RelativeLayout that drives its own scroll animation: a caller starts a scroll on the Scroller
 * from getScroller and triggers a redraw, and each draw pass then moves the content to the
 * scroller's current position.
 */
package com.zalnera.androidtv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ScrollLayout extends RelativeLayout {

    private Scroller scroller;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
    }

    public Scroller getScroller() {
        return scroller;
    }

    @Override
    public void computeScroll() {

        // update X/Y, return false when finished
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Requesting another frame keeps computeScroll running each frame until
            // computeScrollOffset returns false.
            postInvalidate();
        }
    }

}
