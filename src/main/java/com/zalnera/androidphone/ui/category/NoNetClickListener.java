package com.zalnera.androidphone.ui.category;

import android.view.View;

/**
 * A tap on the no-network view tries again: the home tab loads its channels again, the filter
 * screen its filter dimensions.
 */
class NoNetClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final ChannelListFilterActivity activity;

    NoNetClickListener(HomeFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    NoNetClickListener(ChannelListFilterActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        if (fragment != null) {
            fragment.refresh();
        } else if (activity != null) {
            activity.loadDimensions();
        }
    }
}
