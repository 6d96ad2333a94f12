package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** An app was installed or removed, or a download moved on: the must-have list's buttons show it. */
class FragmentReceiver extends BroadcastReceiver {

    private final AppMustListFragment fragment;

    FragmentReceiver(AppMustListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
