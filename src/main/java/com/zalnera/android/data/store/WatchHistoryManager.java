package com.zalnera.android.data.store;

import android.content.Context;

import com.zalnera.android.data.history.PlayHistoryStore;

/** Holds the one play history store of the process (the TV home widget reads it). */
public class WatchHistoryManager {

    private static WatchHistoryManager instance;

    private final PlayHistoryStore store;

    private WatchHistoryManager(Context context) {
        store = new PlayHistoryStore(context);
    }

    public static synchronized WatchHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new WatchHistoryManager(context.getApplicationContext());
        }
        return instance;
    }

    public PlayHistoryStore getStore() {
        return store;
    }
}
