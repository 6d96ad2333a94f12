/*
 * Runnable queued by SubscriptionManager. It sends one unsubscribe request per pending id, marks
 * each acknowledged id, then clears the pending list.
 */
package com.zalnera.androidphone.push.subscription;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.handler.SubscriptionHandler;
import com.zalnera.android.data.model.ChannelMeta;
import com.zalnera.android.data.model.SubscriptionResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.Set;

class UnsubSyncTask implements Runnable {
    /**
     * Holds the push client id, sent in the request's name field.
     */
    final String pushId;
    final SubscriptionManager owner;

    UnsubSyncTask(SubscriptionManager owner, String uid) {
        this.owner = owner;
        this.pushId = uid;
    }

    @Override
    public void run() {

        Set<String> ids = owner.database.getUnsubIds();
        if (ids != null) {
            try {
                for (String id : ids) {
                    ChannelMeta meta = new ChannelMeta();
                    meta.id = id;
                    meta.logo = "unsub";
                    meta.url = DataCommon.platform.toString();
                    // The request reuses ChannelMeta fields: logo marks an unsubscribe, url
                    // carries the platform and description the current time in milliseconds.
                    meta.description = System.currentTimeMillis() + "";
                    meta.name = pushId;
                    SubscriptionResult result = new SubscriptionHandler(meta).execute();
                    // Only status "1" counts as success and updates that id's unsubscribe status.
                    if (result != null && "1".equals(result.status)) {
                        owner.database.updateUnsubStatus(false, ParseUtil.parseLong(id));
                    }
                    // Waits 500 ms between requests, and any exception ends the loop.
                    Thread.sleep(500);
                }
            } catch (Exception e) {
            }
        }
        // Runs after the loop whether or not each request succeeded.
        owner.database.clearUnsub();

        LogUtils.error("do unsub sync xxxx-----------------" + ids);
    }
}
