/*
 * Receives page load results for TVListFragment: message 0 carries the loaded videos and message 1
 * reports a failure.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.LiveList.LiveVideo;

import java.util.ArrayList;

class LiveListHandler extends Handler {
    final TVListFragment fragment;

    LiveListHandler(TVListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ArrayList<LiveVideo> videos = (ArrayList<LiveVideo>) message.obj;
                // currentPage is advanced before onLoadSuccess runs, so that method already sees
                // the incremented counter.
                fragment.currentPage ++;
                fragment.onLoadSuccess(videos);
                break;
            case 1:
                fragment.onLoadFailed();
                break;
            default:
                break;
        }
    }
}
