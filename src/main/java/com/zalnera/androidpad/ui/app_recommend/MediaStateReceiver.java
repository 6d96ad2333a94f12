package com.zalnera.androidpad.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The storage card was mounted or removed: the space shown is read again. */
class MediaStateReceiver extends BroadcastReceiver {

    private final GameDownloadListActivity activity;

    MediaStateReceiver(GameDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshStorageInfo();
    }
}
