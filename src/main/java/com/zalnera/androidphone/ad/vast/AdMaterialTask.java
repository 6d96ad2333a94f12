/*
 * Fetches ad entries for the loader's data source on a worker thread and posts them to
 * loader.handler in a Message with what 0, the list in obj and sequence in arg1. The exit position
 * builds its own list from loadExitAdInfo and also calls loadExitAd. Every other position asks
 * AdDeliveryManager for page ads.
 */
package com.zalnera.androidphone.ad.vast;

import android.os.Message;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdDeliveryManager;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.vast.bip.BaseBipLog;

import java.util.ArrayList;
import java.util.List;

class AdMaterialTask implements Runnable {

    private volatile boolean cancelled;

    public volatile int sequence;

    final VastAdManager loader;

    AdMaterialTask(VastAdManager loader) {
        this.loader = loader;
        this.cancelled = false;
        this.sequence = 0;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // Cancellation is checked both before and after the fetch. A cancel() that lands during
        // the request lets the request finish but drops its result.
        if(cancelled) return;

        List<AdInfo> results;
        if (AdConstants.EXIT_POSITION.equals(loader.adDataSource.getAdPosition())) {
            results = new ArrayList<AdInfo>();

            AdInfo exitAdInfo = loader.loadExitAdInfo();
            if (exitAdInfo != null) {
                results.add(exitAdInfo);
            }

            loader.loadExitAd();

        } else {
            AdDeliveryManager adDeliveryManager = AdDeliveryManager.create(loader.context, (BaseBipLog) null);
            results = adDeliveryManager.requestPageAds(loader.adDataSource);
        }

        if(cancelled) return;

        Message msg = new Message();
        msg.what = 0;
        msg.obj = results;
        msg.arg1 = sequence;
        loader.handler.sendMessage(msg);
    }
}
