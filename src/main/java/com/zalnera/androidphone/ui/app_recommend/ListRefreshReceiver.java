package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

/** An app was installed or removed, or a download moved on: an app market list's buttons show it. */
abstract class ListRefreshReceiver extends BroadcastReceiver {

    /** The list's adapter, null while the list has none yet. */
    abstract BaseAdapter adapter();

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseAdapter adapter = adapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
