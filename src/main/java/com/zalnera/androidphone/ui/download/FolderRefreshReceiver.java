/*
 * Refreshes the folder screen on any broadcast it gets, without checking the action: it requeries
 * the download cursor if one is present, then updates the views regardless.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FolderRefreshReceiver extends BroadcastReceiver {
    final DownloadFolderActivity activity;

    FolderRefreshReceiver(DownloadFolderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.downloadCursor != null) {
            activity.downloadCursor.requery();
        }
        activity.updateViews();
    }
}
