package com.zalnera.androidphone.ui.app_recommend;

import android.widget.BaseAdapter;

/** Refreshes the hot apps' buttons on install, removal and download changes. */
class MustRecommandReceiver extends ListRefreshReceiver {

    private final AppMustRecommandActivity activity;

    MustRecommandReceiver(AppMustRecommandActivity activity) {
        this.activity = activity;
    }

    @Override
    BaseAdapter adapter() {
        return activity.adapter;
    }
}
