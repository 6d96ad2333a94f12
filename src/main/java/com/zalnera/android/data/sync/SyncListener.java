package com.zalnera.android.data.sync;

/** Hears a sync of the user's lists: the favorites were refreshed, the sync stopped. */
public interface SyncListener {

    void onFavoritesRefresh(String user);

    void onSyncStopped(boolean hasError, String user);
}
