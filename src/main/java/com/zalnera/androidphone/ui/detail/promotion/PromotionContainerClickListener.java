package com.zalnera.androidphone.ui.detail.promotion;

import android.view.View;
import android.widget.Button;

/**
 * A tap anywhere on the promotion does what its action button does.
 */
class PromotionContainerClickListener implements View.OnClickListener {
    final PromotionImageTextView view;
    final Button button;

    PromotionContainerClickListener(PromotionImageTextView view, Button button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button != null && button.getVisibility() == View.VISIBLE) {
            button.performClick();
        }
    }
}
