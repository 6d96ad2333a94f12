package com.zalnera.android.data.sync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;

/**
 * Starts the sync of the signed-in user's cloud records (history, favourites) at the app's start,
 * as the pad's start screens do: SyncAdapterService for that user; nothing when no one is signed in.
 */
public class SyncManager {

    private static SyncManager instance;

    private final Context context;

    private SyncManager(Context context) {
        this.context = context;
    }

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context.getApplicationContext());
        }
        return instance;
    }

    /** false when no one is signed in (nothing to sync). */
    public boolean start() {
        String user = AccountPreferences.getUsername(context);
        if (!AccountPreferences.getLogin(context) || TextUtils.isEmpty(user)) {
            return false;
        }
        Intent sync = new Intent(context, SyncAdapterService.class);
        sync.putExtra(SyncAdapterService.EXTRA_USER, user);
        context.startService(sync);
        return true;
    }
}
