/*
 * Manages the subscriptions stored in VideoDatabaseHelper and keeps the server in step. Each
 * change to the list saves sync state through SyncStateStore. When a push client id and network
 * exist, it also queues an UnsubSyncTask on ThreadPool to report pending unsubscriptions.
 * loadChannelPage fetches details for one page of ten stored ids and deletes ids the server no
 * longer returns.
 */
package com.zalnera.androidphone.push.subscription;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.SyncStateStore;
import com.zalnera.android.data.database.VideoDatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelPage;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.push.getui.PushReceiver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscriptionManager {
    /**
     * Package-visible so UnsubSyncTask can read and update unsubscription state.
     */
    VideoDatabaseHelper database;

    private static SubscriptionManager instance;

    private Context context;

    private SubscriptionManager(Context context) {
        this.database = VideoDatabaseHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Keeps the application context; with a null context and no instance yet it returns null.
     */
    public static SubscriptionManager getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Callers pass the current subscription id string. When it is empty, 0 is saved instead of the
     * database's last sync time.
     */
    private void syncRemote(String uid) {
        SyncStateStore.save(context,
                TextUtils.isEmpty(uid)?0:database.getLastSyncTime(),
                uid,
                database.getSyncVersion());
    }


    private void startUnsubSync() {
        // The push client id is what UnsubSyncTask sends; without it, or without network, nothing
        // is queued.
        final String uid = PushReceiver.getClientId();
        if (!TextUtils.isEmpty(uid)) {
            if (NetworkUtils.isNetworkAvailable(context))
                ThreadPool.add(new UnsubSyncTask(this, uid));
        }
    }

    /**
     * 按页加载节目详情，并移除服务端已不存在的订阅
     */
    public List<ChannelInfo> loadChannelPage(int offset) {
        // Ten ids per page, so offset 2 reads rows 20 to 29. They are joined as "5,7,9" once the
        // trailing comma is removed.
        long[] ids = database.queryIds(offset*10,10);
        List<ChannelInfo> fullItems = null;
        if (ids != null && ids.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (long id : ids) sb.append(id + ",");
            sb.deleteCharAt(sb.length()-1);
            Bundle b = new Bundle();
            b.putString("ids", sb.toString());
            b.putString("virtual", "1");
            b.putString("c", "10");
            b.putString("s", "1");
            try {
                ChannelPage list = DataService.get(context).getList(b);
                if (list != null) {
                    fullItems = list.getChannels();
                    // When the reply has a different count, stored ids missing from it are
                    // deleted. For example, stored 5, 7, 9 and returned 5, 9 removes 7.
                    if (fullItems == null || ids.length != fullItems.size()) {
                        Set<Long> invalidIds = new HashSet<Long>();
                        for (long id : ids)
                            invalidIds.add(id);
                        for (ChannelInfo item : fullItems)
                            invalidIds.remove(item.getVid());
                        database.deleteInvalidIds(invalidIds);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return fullItems;
    }

    public void clearAll() {
        database.clearAll();
        // Also clears the saved sync state, passing "-1".
        SyncStateStore.clear(context, "-1");
    }

    public void removeSubscriptions(Set<Long> items) {
        // The database changes first so syncRemote reads the updated id string before the
        // unsubscribe sync is queued.
        database.removeSubscriptions(items);
        syncRemote(database.getSubscriptionIdsString());
        startUnsubSync();
    }

    public Cursor getSubscriptionCursor() {
        return database.queryCursor();
    }

    public void resetSubscriptions() {
        database.clearSubscriptions();
        syncRemote(database.getSubscriptionIdsString());
        startUnsubSync();
    }
}
