package com.zalnera.android.data.sync.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.sync.SyncRequestHelper;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.response.SyncResponse;

/**
 * Fetches the user's play records ("Recent") from the cloud sync service in the background, sending
 * the etag the sync store keeps for the list; the reply reaches the callback on the main thread,
 * nothing when the call fails or no one is signed in (no token).
 */
public class SyncClient {

    protected final Context context;
    protected final String username;
    protected final String token;

    public SyncClient(Context context, String username, String token) {
        this.context = context.getApplicationContext();
        this.username = username;
        this.token = token;
    }

    /** The sync list this client fetches. */
    protected String getList() {
        return "Recent";
    }

    protected SyncData request(String etag) {
        return SyncRequestHelper.fetchRecent(context, etag);
    }

    public <T extends SyncResponse> void fetch(final Class<T> type, final ResponseCallback<T> callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
            return;
        }
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                String list = getList();
                SyncData old = SyncStore.getInstance(context).getEtag(username, list);
                SyncData data = request(old == null || old.etag == null ? "" : old.etag);
                if (data == null || callback == null) {
                    return;
                }
                final T response;
                try {
                    response = type.newInstance();
                } catch (Exception e) {
                    LogUtils.error("sync reply type " + type + ": " + e);
                    return;
                }
                response.type = list;
                response.username = username;
                response.data = data;
                response.errorCode = "1".equals(data.token) ? "0" : data.token;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(response.errorCode)) {
                            callback.onSuccess(response);
                        }
                        callback.onResult(response);
                    }
                });
            }
        });
    }
}
