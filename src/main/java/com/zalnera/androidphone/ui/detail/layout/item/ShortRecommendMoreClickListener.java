package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class ShortRecommendMoreClickListener implements View.OnClickListener {
    final ChannelShortRecommmendView view;

    ShortRecommendMoreClickListener(ChannelShortRecommmendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored while initViews is null.
        if (view.initViews != null) {
            view.initViews.showMore();
        }
    }
}
