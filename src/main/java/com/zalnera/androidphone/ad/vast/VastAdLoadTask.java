/*
 * Loads VAST ad entries for the loader's data source on a worker thread and reports them to
 * loader.handler as a Message whose arg1 carries sequence. Offline sources read a cached list from
 * OfflineAdCache. Online ones resolve an AdPolicy before requesting ads. A null policy or a null
 * result becomes an empty list, so every message sent carries a non-null list.
 */
package com.zalnera.androidphone.ad.vast;

import android.os.Message;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdDeliveryManager;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.offline.OfflineAdCache;

import java.util.ArrayList;

class VastAdLoadTask implements Runnable {

    private volatile boolean cancelled;

    public volatile int sequence;
    public volatile BaseBipLog bipLog;

    final VastAdManager loader;

    VastAdLoadTask(VastAdManager loader) {
        this.loader = loader;
        this.cancelled = false;
        this.sequence = 0;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if(cancelled) return;

        ArrayList<VastAdInfo> results;

        if(loader.adDataSource.isOffline()) {
            OfflineAdCache adCache = new OfflineAdCache();
            results = adCache.getUsefulAdInfo(loader.context, loader.adDataSource.fileName, true);

            // An empty or missing cached list means nothing usable remains, so deleteXml is called
            // for that file name.
            if(results == null || results.size() <= 0) {
                adCache.deleteXml(loader.context, loader.adDataSource.fileName, true);
            }

        } else {
            AdDeliveryManager adDeliveryManager = AdDeliveryManager.create(loader.context, bipLog);
            AdPolicy adPolicy = adDeliveryManager.resolvePolicy(loader.adDataSource);

            // A cancel during policy resolution ends the task here, and no message is sent.
            if (cancelled) return;

            // With no policy, an empty list is sent with what 0 instead of requesting ads.
            if (adPolicy == null) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = new ArrayList<VastAdInfo>();
                msg.arg1 = sequence;
                loader.handler.sendMessage(msg);
                return;
            }

            results = adDeliveryManager.requestVastAds(loader.adDataSource.getAdPosition(), loader.adDataSource, adPolicy);
        }

        if(results == null) {
            results = new ArrayList<VastAdInfo>();
        }

        // After a cancel, positions other than pre-roll post nothing. The handler tells a late
        // pre-roll result apart by what -1 instead of 0.
        if(cancelled) {
            // pre-roll results are still delivered after cancellation, flagged with -1
            if(AdConstants.PREROLL_POSITION.equals(loader.adDataSource.getAdPosition())) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = results;
                msg.arg1 = sequence;
                loader.handler.sendMessage(msg);
            }

        } else {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = results;
            msg.arg1 = sequence;
            loader.handler.sendMessage(msg);
        }
    }
}
