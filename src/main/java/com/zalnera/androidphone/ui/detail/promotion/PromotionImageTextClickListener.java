/*
 * Forwards a tap to PromotionImageTextView.handleClick with the captured promotion;
 * bindActionButton attaches it to the button for links that are not action links.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.view.View;

import com.zalnera.android.data.promotion.Promotion;

class PromotionImageTextClickListener implements View.OnClickListener {

    final PromotionImageTextView view;
    final Promotion promotion;

    PromotionImageTextClickListener(PromotionImageTextView view, Promotion promotion) {
        this.view = view;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        view.handleClick(promotion);
    }
}
