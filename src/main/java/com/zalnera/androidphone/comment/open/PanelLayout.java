/*
 * LinearLayout used as a panel sized to the soft keyboard's height, with flags that decide whether
 * it may appear. Construction and updateHeight post a PanelHeightUpdater when the current height
 * differs from KeyboardUtil's panel height. A hide flag collapses the view at its next measure.
 * While the keyboard is marked showing, requests through setVisibility to become visible are
 * dropped, but setIsShow goes around that check by calling the superclass directly.
 */
package com.zalnera.androidphone.comment.open;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.comment.util.KeyboardUtil;

public class PanelLayout extends LinearLayout {

    private boolean hidden = false;
    private boolean shown = true;
    private boolean keyboardShowing = false;

    public PanelLayout(Context context) {
        super(context);
        init();
    }

    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        updateHeight();
    }

    /**
     * Skipped in the layout editor and when the view is already at the target height; before first
     * layout getHeight is 0, so construction posts an update unless the target is also 0.
     */
    public void updateHeight() {
        if (isInEditMode()
                || this.getHeight() == KeyboardUtil
                        .getPanelHeight(getContext())) {
            return;
        }

        post(new PanelHeightUpdater(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The hide flag takes effect here rather than in setIsHide: the view turns GONE and
        // measures as 0 by 0.
        if (hidden) {
            setVisibility(View.GONE);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsHide(boolean hidden) {
        this.hidden = hidden;
    }

    public void setIsKeyboardShowing(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
    }

    public void setIsShow(boolean shown) {
        this.shown = shown;
        if (shown) {
            super.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE clears the hide flag even when the keyboard check below blocks the visibility
        // change.
        if (visibility == View.VISIBLE) {
            hidden = false;
        }

        if (visibility != getVisibility()
                && !(keyboardShowing && View.VISIBLE == visibility)) {
            super.setVisibility(visibility);
        }
    }
}
