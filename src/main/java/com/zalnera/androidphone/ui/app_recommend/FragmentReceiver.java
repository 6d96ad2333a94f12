package com.zalnera.androidphone.ui.app_recommend;

import android.widget.BaseAdapter;

/** Refreshes the must-have list on install, removal and download changes. */
class FragmentReceiver extends ListRefreshReceiver {

    private final AppMustListFragment fragment;

    FragmentReceiver(AppMustListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    BaseAdapter adapter() {
        return fragment.adapter;
    }
}
