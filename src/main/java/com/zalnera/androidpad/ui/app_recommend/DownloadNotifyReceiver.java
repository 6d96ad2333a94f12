package com.zalnera.androidpad.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A download changed (or the media scan ran): the game download list reads its tab and edit
 * toggle again; the game store updates its download badge and rows.
 */
class DownloadNotifyReceiver extends BroadcastReceiver {

    private final GameDownloadListActivity listActivity;
    private final GameStoreActivity storeActivity;

    DownloadNotifyReceiver(GameDownloadListActivity activity) {
        this.listActivity = activity;
        this.storeActivity = null;
    }

    DownloadNotifyReceiver(GameStoreActivity activity) {
        this.listActivity = null;
        this.storeActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (storeActivity != null) {
            storeActivity.updateDownloadBadge();
            storeActivity.adapter.notifyDataSetChanged();
            return;
        }
        if (listActivity.cursor != null && !listActivity.cursor.isClosed()) {
            listActivity.cursor.requery();
        }
        listActivity.refreshEditState();
        listActivity.updateDeleteButton();
        if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())) {
            listActivity.refreshStorageInfo();
        }
    }
}
