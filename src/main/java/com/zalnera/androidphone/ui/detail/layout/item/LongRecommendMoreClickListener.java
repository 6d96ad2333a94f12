/*
 * Forwards a click to the owning view's detail view model by calling refreshContent; while that
 * view model is null, the click does nothing.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;

class LongRecommendMoreClickListener implements View.OnClickListener {
    final ChannelLongRecommendView view;

    LongRecommendMoreClickListener(ChannelLongRecommendView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.detailViewModel != null) {
            view.detailViewModel.refreshContent();
        }
    }
}
