package com.zalnera.androidphone.layout.template.views;

import android.view.ViewTreeObserver;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class SerialsBigImgLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SerialsBigImgTemplate template;
    SerialsBigImgLayoutListener(SerialsBigImgTemplate template) {
        this.template = template;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the line count is computed only on the first layout.
        template.summaryView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // fit as many lines as the measured height allows
        int textHeight = template.summaryView.getMeasuredHeight() 
                - template.summaryView.getPaddingTop()
                - template.summaryView.getPaddingBottom();
        // Usable height over line height: 200 minus 20 padding over 30 gives 6 lines.
        int maxLines = textHeight / template.summaryView.getLineHeight();
        template.summaryView.setLines(maxLines);
        template.summaryView.setText(((Module$DlistItem) template.items.get(0)).info.description);
    }

}
