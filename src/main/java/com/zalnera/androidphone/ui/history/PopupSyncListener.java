/*
 * Reloads the popup's history whenever a sync result arrives, whether or not the sync succeeded.
 */
package com.zalnera.androidphone.ui.history;

class PopupSyncListener implements SyncCallback {

    final HistoryPopupActivity activity;

    PopupSyncListener(HistoryPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.loadHistory();
    }

}
