package com.zalnera.androidpad.ui;

import android.content.Context;

import com.zalnera.android.data.sync.SyncManager;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;

/**
 * Keeps the signed-in user's cloud lists up to date while the user centre is open: starts the
 * account's background sync service (SyncManager), which does nothing when no one is signed in.
 */
class CloudSubscriptionCallback implements CloudRequest.Callback {

    private final Context context;

    CloudSubscriptionCallback(UserCenterActivity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    public Object doInBackground() {
        return SyncManager.getInstance(context).start();
    }

    @Override
    public void onPostExecute(Object result) {
    }
}
