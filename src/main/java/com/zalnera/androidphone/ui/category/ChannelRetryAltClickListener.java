/*
 * Retries loading the recommend page from the no-network state. If a template container exists, it
 * shows the loading view, hides the no-network view and asks the container to reload; otherwise it
 * builds the list from scratch.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class ChannelRetryAltClickListener implements View.OnClickListener {

    final ChannelRecommendFragment fragment;

    ChannelRetryAltClickListener(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.templateContainer != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.noNetView.setVisibility(View.GONE);
            fragment.templateContainer.onVisible();
        } else {
            fragment.setupRecommendList();
        }
    }
}
