package com.zalnera.androidpad.ui;

/** Keeps the favourites the user centre's sync query client fetched, as SyncClientCallback keeps a list. */
class SyncQueryCallback extends SyncClientCallback {

    SyncQueryCallback(UserCenterActivity activity) {
        super(activity);
    }
}
