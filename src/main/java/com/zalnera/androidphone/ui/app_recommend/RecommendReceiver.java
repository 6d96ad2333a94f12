package com.zalnera.androidphone.ui.app_recommend;

import android.widget.BaseAdapter;

/** Refreshes the recommended apps' buttons on install, removal and download changes. */
class RecommendReceiver extends ListRefreshReceiver {

    private final AppRecommendActivity activity;

    RecommendReceiver(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    BaseAdapter adapter() {
        return activity.adapter;
    }
}
