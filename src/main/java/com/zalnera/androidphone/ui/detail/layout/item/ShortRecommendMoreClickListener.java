package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class ShortRecommendMoreClickListener implements View.OnClickListener {
    final ChannelShortRecommmendView view;

    ShortRecommendMoreClickListener(ChannelShortRecommmendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored while no sub data provider is bound.
        if (view.subDataProvider != null) {
            view.subDataProvider.refreshContent();
        }
    }
}
