/*
 * Receives the template container's callbacks for DiscoverActivity and writes straight into its
 * loading, empty and content views; every callback does nothing once the activity is finishing.
 */
package com.zalnera.androidphone.ui.discover;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListener;

/**
 * Puts the discover page's list on screen once it is built, or says why there is none: no
 * network (state 3) or no data.
 */
class DiscoverTemplateListener extends TemplateListener {

    final DiscoverActivity activity;

    DiscoverTemplateListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListAttached(PullToRefreshListView listView) {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
        activity.contentLayout.addView(listView, 0);
    }

    @Override
    public void onPageChanged(int state) {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingView.setVisibility(View.GONE);
        // The empty text shows only when the container reports no content; for example state 3
        // gives the network error text, any other state the no-data text.
        if (activity.templateContainer.isEmptyState()) {
            activity.emptyView.setText(state == 3 ? R.string.network_err : R.string.no_data);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
