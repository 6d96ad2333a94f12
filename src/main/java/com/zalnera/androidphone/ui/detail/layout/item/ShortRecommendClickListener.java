package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class ShortRecommendClickListener implements View.OnClickListener {
    final ChannelShortRecommmendView view;

    ShortRecommendClickListener(ChannelShortRecommmendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Ignored until a recommendation result exists. The spinner stops 200 ms after the next batch is set.
        if (view.recommendResult != null) {
            view.refreshView.startRotation();
            view.setData(view.recommendResult.getItems());
            view.postDelayed(new ShortRecommendRefreshTask(this), 200L);
        }
    }
}
