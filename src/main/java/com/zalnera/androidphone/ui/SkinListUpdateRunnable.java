/*
 * Replaces the skin adapter's contents with the given list when run. setSkins copies the list and
 * calls notifyDataSetChanged, so this belongs on the UI thread.
 */
package com.zalnera.androidphone.ui;

import java.util.ArrayList;

class SkinListUpdateRunnable implements Runnable {

    final SettingsSkinActivity activity;
    final ArrayList list;

    SkinListUpdateRunnable(SettingsSkinActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.adapter.setSkins(list);
    }
}
