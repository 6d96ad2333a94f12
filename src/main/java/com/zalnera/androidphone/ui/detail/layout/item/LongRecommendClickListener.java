/*
 * When a recommendation result exists, a click starts the refresh view's rotation and resets the
 * data to the result's items. It then posts a LongRecommendRefreshTask that stops the rotation 200
 * ms later; a click with no result does nothing.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class LongRecommendClickListener implements View.OnClickListener {
    final ChannelLongRecommendView view;

    LongRecommendClickListener(ChannelLongRecommendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.recommendResult != null) {
            view.refreshView.startRotation();
            view.setData(view.recommendResult.getItems());
            view.postDelayed(new LongRecommendRefreshTask(this), 200L);
        }
    }
}
