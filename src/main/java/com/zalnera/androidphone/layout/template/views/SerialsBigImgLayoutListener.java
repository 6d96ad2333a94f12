/*
 * One-shot layout callback that sizes the summary text to whole lines once its height is known,
 * then fills in the first item's summary.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.ViewTreeObserver;

import com.zalnera.android.data.model.category.Module$DlistItem;

class SerialsBigImgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SerialsBigImgTemplate template;
    SerialsBigImgLayoutListener(SerialsBigImgTemplate template) {
        this.template = template;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes don't recompute the line count.
        template.summaryText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // fit as many lines as the measured height allows
        int textHeight = template.summaryText.getMeasuredHeight() 
                - template.summaryText.getPaddingTop()
                - template.summaryText.getPaddingBottom();
        // For example, a height of 200 with 10px padding on each side and a line height of 45
        // gives 180/45 = 4 lines.
        int maxLines = textHeight / template.summaryText.getLineHeight();
        template.summaryText.setLines(maxLines);
        template.summaryText.setText(template.itemList.get(0).info.summary);
    }

}
