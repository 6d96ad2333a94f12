/*
 * Second pre-draw step of ExpandTexView measurement. It runs once, after the truncated text is
 * laid out, and records that height as the collapsed height. It then restores the requested text
 * and reports both heights to the callback.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.view.ViewTreeObserver;

import com.zalnera.android.util.LogUtils;

class CollapseMeasureListener implements ViewTreeObserver.OnPreDrawListener {
    final TextPreDrawListener parent;

    CollapseMeasureListener(TextPreDrawListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onPreDraw() {
        LogUtils.info("test===in===position is " + parent.position);
        parent.textView.getViewTreeObserver().removeOnPreDrawListener(this);
        parent.textView.collapsedHeight = parent.textView.getMeasuredHeight();
        LogUtils.info("text======collapseHeight" + parent.textView.collapsedHeight);
        // The flag holds the isCollapsed argument given to setPositionText; true restores the full
        // text.
        if (parent.expanded) {
            parent.textView.setText(parent.text);
        } else {
            parent.textView.setText(parent.textView.truncatedText);
        }
        if(parent.callback != null) {
            parent.callback.onRangeChanged(parent.textView.expandedHeight, parent.textView.collapsedHeight);
        }
        return true;
    }
}
