package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The player's layer for bullet comments: open puts a DanmuView (a plain view, mode 0) over the
 * video, close takes it away with what it showed.
 */
public class DanmuLayout extends FrameLayout {

    /** The comments are drawn on a View; 1 would be a SurfaceView, which this layer does not use. */
    public static final int MODE_VIEW = 0;

    private DanmuView danmuView;

    public DanmuLayout(Context context) {
        super(context);
    }

    public DanmuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        if (danmuView == null) {
            danmuView = new DanmuView(getContext());
            addView(danmuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(View.VISIBLE);
    }

    public void close() {
        if (danmuView != null) {
            danmuView.clear();
            removeView(danmuView);
            danmuView = null;
        }
        setVisibility(View.GONE);
    }

    public int getViewMode() {
        return MODE_VIEW;
    }

    /** The comments' view while open; null when closed. */
    public DanmuView getDanmuView() {
        return danmuView;
    }
}
