/*
 * Retries loading the recommend page from the empty state. With a template container, it shows the
 * loading view, hides the empty view and asks the container to reload; without one, it builds the
 * list from scratch.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class RecommendRetryClickListener implements View.OnClickListener {

    final ChannelRecommendFragment fragment;

    RecommendRetryClickListener(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.templateContainer != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.templateContainer.onVisible();
        } else {
            fragment.setupRecommendList();
        }
    }
}
