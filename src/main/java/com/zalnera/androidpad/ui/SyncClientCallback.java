package com.zalnera.androidpad.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.util.response.SyncResponse;

/**
 * Keeps a cloud list the user centre's sync client fetched: the server's records are merged into
 * the sync store (the history and favourite screens read them there) and the list's new etag is
 * saved, so the next fetch of an unchanged list sends nothing back.
 */
class SyncClientCallback implements ResponseCallback<SyncResponse> {

    private final Context context;

    SyncClientCallback(UserCenterActivity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onSuccess(SyncResponse response) {
        SyncStore store = SyncStore.getInstance(context);
        store.syncFromServer(response.username, response.type, response.data.items);
        if (!TextUtils.isEmpty(response.data.deviceId)) {
            SyncData etag = new SyncData();
            etag.user = response.username;
            etag.type = response.type;
            etag.etag = response.data.deviceId;
            etag.serverTime = response.data.serverTime;
            etag.bootTime = response.data.bootTime;
            store.saveEtag(etag);
        }
    }

    @Override
    public void onResult(SyncResponse response) {
    }
}
