/*
 * Fits the movie summary to its view: after a layout pass it works out how many whole lines fit
 * the padded height, then sets that line count and the summary text.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.ViewTreeObserver;

import com.zalnera.android.data.model.category.Module$DlistItem;

class MovieDescLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MovieBigImgTemplate template;
    final Module$DlistItem item;

    MovieDescLayoutListener(MovieBigImgTemplate template, Module$DlistItem item) {
        this.template = template;
        this.item = item;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first so the fitting runs once, even though setLines below asks for another
        // layout.
        template.summaryView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = template.summaryView.getMeasuredHeight() - template.summaryView.getPaddingTop() - template.summaryView.getPaddingBottom();
        int lineHeight = template.summaryView.getLineHeight();
        // Integer division drops a partial line, e.g. 130 px of content at 24 px per line gives 5
        // lines.
        int maxLines = height / lineHeight;
        template.summaryView.setLines(maxLines);
        template.summaryView.setText(item.info.summary);
    }
}
