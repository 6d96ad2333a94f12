/*
 * Fetches one page of 20 live videos for the fragment's tag type and posts the outcome to the
 * fragment's handler, what 0 with the list on success and what 1 otherwise.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class LoadLivePageTask implements Runnable {
    int page;
    ArrayList<LiveVideo> videos;
    final TVListFragment fragment;

    public LoadLivePageTask(TVListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    public void run() {
        try {
            // A tag type of zero or less skips the request and is reported as a failure.
            if (fragment.tagType > 0) {
                LiveList result = DataService.get(fragment.context).getLiveList(fragment.tagType, this.page, 20);
                if (result != null) {
                    this.videos = result.getVideosList();
                    // The total is stored before the emptiness check, so the fragment's count
                    // reflects the latest response even when the page is empty.
                    fragment.totalCount = result.getCount();
                    LogUtils.info("jdoe tv list load page task, size: " + (videos != null ? videos.size() : 0) + ", total: " + fragment.totalCount);
                    // A null or empty page, like a null result, falls through to the failure
                    // message.
                    if (videos != null && !videos.isEmpty()) {
                        Message msg = fragment.handler.obtainMessage(0, videos);
                        fragment.handler.sendMessage(msg);
                        return;
                    }
                }
            }
            Message msg = fragment.handler.obtainMessage(1);
            fragment.handler.sendMessage(msg);
        } catch (Exception e) {
            // An exception is logged and reported as a failed load.
            LogUtils.error(e + "");
            Message msg = fragment.handler.obtainMessage(1);
            fragment.handler.sendMessage(msg);
        }
    }
}
