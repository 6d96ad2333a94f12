package com.zalnera.androidphone.ui.app_recommend;

import android.widget.BaseAdapter;

/** Refreshes the hot list on install, removal and download changes. */
class PackageChangeReceiver extends ListRefreshReceiver {

    private final AppHotListFragment fragment;

    PackageChangeReceiver(AppHotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    BaseAdapter adapter() {
        return fragment.adapter;
    }
}
