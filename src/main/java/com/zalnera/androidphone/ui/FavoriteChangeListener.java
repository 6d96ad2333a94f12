/*
 * Sync callback that rebinds the favorites screen's listeners each time a sync reports back,
 * whether or not it succeeded.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.ui.history.SyncCallback;

class FavoriteChangeListener implements SyncCallback {

    final MyFavoriteActivity activity;

    FavoriteChangeListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        activity.bindListeners();
    }
}
