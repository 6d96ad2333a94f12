package com.zalnera.androidphone.ad.vast.offline;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

/**
 * The offline ad load's replies: the ads of the latest load (what 0, its loadCount in arg1) have
 * their material fetched for the downloaded file; replies of an older load are dropped.
 */
class ActivityCallbacks implements Handler.Callback {

    final DownloadVideoReceiver receiver;

    ActivityCallbacks(DownloadVideoReceiver receiver) {
        this.receiver = receiver;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0 && msg.arg1 == DownloadVideoReceiver.loadCount
                && msg.obj instanceof ArrayList) {
            LogUtils.info("adlog: DownloadVideoReceiver offline ads loaded");
            receiver.downloadAdMaterials((ArrayList<VastAdInfo>) msg.obj);
        }
        return true;
    }
}
