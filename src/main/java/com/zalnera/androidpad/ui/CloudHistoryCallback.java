package com.zalnera.androidpad.ui;

import android.content.Context;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.sync.SyncThread;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;

/**
 * Syncs the user's play records ("Recent") with the cloud: the local changes go up, then the
 * server's list comes down into the sync store; a toast tells whether both went through.
 */
class CloudHistoryCallback implements CloudRequest.Callback {

    private final Context context;

    CloudHistoryCallback(UserCenterActivity activity) {
        this.context = activity.getApplicationContext();
    }

    /** The sync list this request syncs. */
    String getList() {
        return "Recent";
    }

    @Override
    public Object doInBackground() {
        String user = UserSession.getUsername(context);
        SyncStore store = SyncStore.getInstance(context);
        boolean sent = new SyncThread(context, user, true).sync(store, getList());
        boolean fetched = new SyncThread(context, user, false).sync(store, getList());
        return sent && fetched;
    }

    @Override
    public void onPostExecute(Object result) {
        Toast.makeText(context, Boolean.TRUE.equals(result) ? R.string.cloud_sync_done : R.string.cloud_sync_failed,
                Toast.LENGTH_SHORT).show();
    }
}
