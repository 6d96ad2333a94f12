/*
 * First pre-draw step of ExpandTexView measurement. It runs once and takes the height of the
 * laid-out full text as the expanded height. A text over 72 characters is swapped for its first
 * 65, and CollapseMeasureListener is queued to measure that. A shorter text uses one height for
 * both.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.view.ViewTreeObserver;

import com.zalnera.android.util.LogUtils;

class TextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ExpandTexView textView;
    final int position;
    final String text;
    final boolean expanded;
    final RangeChangeListener callback;

    TextPreDrawListener(ExpandTexView textView, int position, String text,
            boolean expanded, RangeChangeListener listener) {
        this.textView = textView;
        this.position = position;
        this.text = text;
        this.expanded = expanded;
        this.callback = listener;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so that it runs only on the next draw, not on every draw.
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        textView.expandedHeight = textView.getMeasuredHeight();

        LogUtils.info("test===in===position is " + position);
        if (text.length() > 72) {
            // more button
            LogUtils.info("text===>>=====" + text);
            final String subString = text.substring(0, 65);
            textView.truncatedText = subString;
            textView.setText(textView.truncatedText);
            textView.getViewTreeObserver()
                    .addOnPreDrawListener(new CollapseMeasureListener(this));
        } else {
            // less
            textView.setText(text);
            textView.truncatedText = text;
            // Both heights match, and no second pass or range callback follows.
            textView.collapsedHeight = textView.expandedHeight;
            LogUtils.info("text===<<=====" + text);
        }

        return true;
    }
}
