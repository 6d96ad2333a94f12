/*
 * Waits two seconds on its own thread, then posts a RefreshRunnable to the main looper, because
 * refreshDevices touches views.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.os.Handler;

class RefreshDelayTask implements Runnable {
    final RefreshClickListener clickListener;

    RefreshDelayTask(RefreshClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            // An interrupt only cuts the wait short; the refresh is still posted.
            Thread.sleep(2000);
        } catch (Exception e) {
        }
        // 在UI中执行
        new Handler(clickListener.dialog.context.getMainLooper())
                .post(new RefreshRunnable(this));
    }
}
