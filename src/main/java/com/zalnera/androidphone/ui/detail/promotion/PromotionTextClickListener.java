/*
 * Forwards a tap on a PromotionTextView to its handleClick with the promotion captured at
 * construction, reusing the base routing and reporting.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.view.View;

import com.zalnera.android.data.promotion.Promotion;

class PromotionTextClickListener implements View.OnClickListener {

    final PromotionTextView view;
    final Promotion promotion;

    PromotionTextClickListener(PromotionTextView view, Promotion promotion) {
        this.view = view;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        view.handleClick(promotion);
    }
}
