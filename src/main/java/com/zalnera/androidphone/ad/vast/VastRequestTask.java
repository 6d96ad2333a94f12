/*
 * Requests VAST ads for the loader's data source on a worker thread and posts the list to
 * loader.handler with sequence in arg1. It passes a fresh AdPolicy whose tag is empty, rather than
 * resolving one the way VastAdLoadTask does. A null result is swapped for an empty list.
 * Cancellation is checked before and after the delivery manager is created, and again after the
 * request.
 */
package com.zalnera.androidphone.ad.vast;

import android.os.Message;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdDeliveryManager;
import com.zalnera.android.ad.vast.bip.BaseBipLog;
import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.android.ad.vast.model.VastAdInfo;

import java.util.ArrayList;

class VastRequestTask implements Runnable {

    private volatile boolean cancelled;

    public volatile int sequence;
    public volatile BaseBipLog bipLog;

    final VastAdManager loader;

    VastRequestTask(VastAdManager loader) {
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

        AdDeliveryManager adDeliveryManager = AdDeliveryManager.create(loader.context, bipLog);
        if(cancelled) return;

        // A new policy with tag set to the empty string is passed in place of a resolved one.
        AdPolicy adPolicy = new AdPolicy();
        adPolicy.tag = "";
        ArrayList<VastAdInfo> results = adDeliveryManager.requestVastAds(loader.adDataSource.getAdPosition(), loader.adDataSource, adPolicy);

        if(results == null) {
            results = new ArrayList<VastAdInfo>();
        }

        // Outside pre-roll, a cancelled task posts nothing; a task that was not cancelled posts
        // with what 0.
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
