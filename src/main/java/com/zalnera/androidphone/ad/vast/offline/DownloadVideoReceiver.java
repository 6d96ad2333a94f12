/*
 * Listens for a broadcast announcing a video download and, on Wi-Fi only, queues an
 * OfflineAdLoadTask that fetches offline ads for that video. The receiver keeps the intent's vid,
 * duration and file name in fields that the task reads later. The task stores its VastAdManager
 * back in adLoader, and results come back through adHandler. downloadAdMaterials prepares media
 * for each entry that has no local material yet.
 */
package com.zalnera.androidphone.ad.vast.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.ad.handler.AdMessageHandler;
import com.zalnera.android.ad.vast.AdMaterialDownloader;
import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.ArrayList;

public class DownloadVideoReceiver extends BroadcastReceiver {
    /**
     * Shared monitor that OfflineAdLoadTask holds for its whole run, so two loads never run their
     * bodies at once.
     */
    static final Object LOCK = new Object();
    Context appContext;
    long vid;
    int duration;
    String fileName;
    com.zalnera.androidphone.ad.vast.VastAdManager adLoader;
    /**
     * Static counter bumped before each queued load. Each task copies it when created and tags its
     * messages with it, while downloadAdMaterials uses its current value.
     */
    public static int loadCount = 0;

    AdMessageHandler adHandler = new AdMessageHandler(new ActivityCallbacks(this));

    private AdMaterialDownloader materialDownloader;

    final void downloadAdMaterials(ArrayList<VastAdInfo> results) {
        if(results == null) return;

        materialDownloader = new AdMaterialDownloader(results, appContext);

        for(int i = 0; i < results.size(); i++) {
            VastAdInfo info = results.get(i);
            if(info == null) continue;

            if(!AdUtils.hadLocalAdMaterial(appContext, info)) {
                LogUtils.debug("adlog: downloadAdMaterials--" + info.getId());
                // If either collaborator is missing, this returns out of the whole loop, not just
                // this entry.
                if(materialDownloader == null || adLoader == null) return;
                if (materialDownloader.needsDownload(info, null)) {
                    adLoader.prepareVastMedia(loadCount, info, false, false);
                }

                // The entry's backup ad is checked and prepared separately, with the same count.
                if (materialDownloader.needsDownload(info.getBackupAd(), null)) {
                    adLoader.prepareVastMedia(loadCount, info.getBackupAd(), false, false);
                }
            }
        }
    }

    private void startOfflineLoad() {
        loadCount++;
        ThreadPool.add(new OfflineAdLoadTask(this));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            appContext = context.getApplicationContext();
            String action = intent.getAction();
            if (action != null && "action.com.zalnera.android.dlvideo.start".equals(action)) {
                vid = intent.getLongExtra("vid", 0);
                fileName = intent.getStringExtra("filename");
                duration = intent.getIntExtra("duration", 0);

                // Needs vid of zero or more, a duration of at least 2 and a non-empty file name. A
                // missing vid extra defaults to 0 and passes the check.
                if(vid >= 0 && duration > 1 && !TextUtils.isEmpty(fileName)) {
                    LogUtils.info("adlog: DownloadVideoReceiver :vid " + vid + " duration: " + duration + " filename: " + fileName);
                    if(!NetworkUtils.isWifiNetwork(context)) {
                        LogUtils.info("adlog: DownloadVideoReceiver :network is mobile no load offline ad");
                        return;
                    }

                    startOfflineLoad();

                } else {
                    LogUtils.info("adlog: DownloadVideoReceiver :vid || duration empty not dl offline ad");
                }
            }
        }
    }
}
