/*
 * Runnable that calls startAll on the DownloadHelper2 instance for the given context; run never
 * reads the stored activity.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;

import com.zalnera.androidphone.ui.download.DownloadHelper2;

class DownloadStartRunnable implements Runnable {

    final MainFragmentActivity mainActivity;
    final Context context;

    DownloadStartRunnable(MainFragmentActivity mainActivity, Context context) {
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public void run() {
        DownloadHelper2.getInstance(this.context).startAll();
    }
}
