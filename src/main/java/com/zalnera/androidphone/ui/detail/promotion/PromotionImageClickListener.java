/*
 * Forwards a tap to PromotionImageView.handleClick with the promotion captured at construction, so
 * routing and click reporting come from BasePromotionView.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.view.View;

import com.zalnera.android.data.promotion.Promotion;

class PromotionImageClickListener implements View.OnClickListener {

    final PromotionImageView view;
    final Promotion promotion;

    PromotionImageClickListener(PromotionImageView view, Promotion promotion) {
        this.view = view;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        view.handleClick(promotion);
    }
}
