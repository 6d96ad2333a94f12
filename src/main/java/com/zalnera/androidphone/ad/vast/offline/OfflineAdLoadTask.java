/*
 * Runs one offline ad load for a DownloadVideoReceiver while holding the receiver's shared LOCK.
 * It builds a pre-roll AdRequest from the receiver's vid, duration and file name. It then creates
 * a VastAdManager bound to the receiver's handler and either posts the cached ads or starts a
 * fresh request.
 */
package com.zalnera.androidphone.ad.vast.offline;

import android.os.Message;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class OfflineAdLoadTask implements Runnable {

    final DownloadVideoReceiver receiver;
    /**
     * Snapshot of the static counter taken at construction, so increments from later broadcasts
     * don't change this task's tag.
     */
    private final int loadCount;

    OfflineAdLoadTask(DownloadVideoReceiver receiver) {
        this.receiver = receiver;
        this.loadCount = DownloadVideoReceiver.loadCount;
    }

    @Override
    public void run() {
        synchronized (DownloadVideoReceiver.LOCK) {
            String vidStr = receiver.vid + "";
            long vidInt = receiver.duration;
            AdRequest adParam = new AdRequest(AdConstants.PREROLL_POSITION, "", vidStr, "", vidInt);
            adParam.requestType = 0;
            adParam.setPageId("105");
            adParam.fileName = receiver.fileName;
            // The manager is stored on the receiver, where downloadAdMaterials reads it as
            // adLoader.
            receiver.adLoader = new com.zalnera.androidphone.ad.vast.VastAdManager(receiver.appContext, adParam, receiver.adHandler);

            LogUtils.debug("adlog: loadOfflineAd loadAd");
            OfflineAdCache adCache = new OfflineAdCache();
            ArrayList<VastAdInfo> results = adCache.getUsefulAdInfo(receiver.appContext, receiver.fileName, false);
            // Usable cached ads go straight to adHandler as what 0, tagged with the loadCount
            // taken when this task was created.
            if (results != null && results.size() > 0) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = results;
                msg.arg1 = loadCount;
                receiver.adHandler.sendMessage(msg);

            } else {
                // With no usable cache, deleteXml is called for the file name, and then
                // startBipRequest starts a new request tagged with the same count.
                adCache.deleteXml(receiver.appContext, receiver.fileName, true);
                LogUtils.debug("adlog: loadOfflineAd adParam.fileName-- " + adParam.fileName);
                receiver.adLoader.startBipRequest(loadCount, null);
            }
        }//end lock
    }


}
