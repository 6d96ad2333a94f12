/*
 * Text-only promotion row. setData records the show once, writes promotion.text into the
 * promotion_title view and routes taps on the whole row to handleClick; null or non-Promotion
 * input is ignored.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.androidpad.R;

public class PromotionTextView extends BasePromotionView {

    private Promotion promotion;
    private View container;

    public PromotionTextView(Context context) {
        super(context);
    }

    @Override
    public BaseModel getData() {
        return promotion;
    }

    @Override
    public void setData(BaseModel baseModel) {
        if(baseModel == null || !(baseModel instanceof  Promotion)) {
            return;
        }
        promotion = (Promotion) baseModel;
        recordShow(promotion);
        // promotion_title must already be inflated into this view before setData runs.
        TextView title = (TextView) findViewById(R.id.promotion_title);
        title.setText(promotion.text);
        container = this;
        container.setOnClickListener(new PromotionTextClickListener(this, promotion));
    }
}
