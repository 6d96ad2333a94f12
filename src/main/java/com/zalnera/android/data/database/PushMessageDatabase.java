/*
 * Passes each push-message call, by key, straight on to the PushMessageStore singleton and keeps
 * no state of its own. getInstance builds one instance lazily from the application context, so the
 * singleton holds no Activity.
 */
package com.zalnera.android.data.database;

import android.content.Context;

import com.zalnera.android.data.store.PushMessageStore;

/** The push messages received, by key, and whether each was read; see store.PushMessageStore. */
public class PushMessageDatabase {

    private static PushMessageDatabase instance;

    private final PushMessageStore store;

    private PushMessageDatabase(Context context) {
        store = PushMessageStore.getInstance(context);
    }

    /**
     * Synchronized so two first calls at the same moment cannot each build an instance.
     */
    public static synchronized PushMessageDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void saveMessage(String key, String value) {
        store.saveMessage(key, value);
    }

    public boolean hasMessage(String key) {
        return store.hasMessage(key);
    }

    public void markRead(String key) {
        store.markRead(key);
    }
}
