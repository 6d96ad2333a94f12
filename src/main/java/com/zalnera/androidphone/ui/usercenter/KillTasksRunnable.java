/*
 * Posted to the UI thread by AppScanCallback. It asks the setting fragment's tmsOptimizer to kill
 * the collected packages, then empties taskNames for the next scan.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.LogUtils;

class KillTasksRunnable implements Runnable {
    final AppScanCallback owner;
    KillTasksRunnable(AppScanCallback appScanCallback) {
        owner = appScanCallback;
    }

    @Override
    public void run() {
        try {
            owner.fragment.tmsOptimizer.killTasksAsync(owner.fragment.taskNames, null);
            // If killTasksAsync throws, the clear is skipped and the names stay in the list.
            owner.fragment.taskNames.clear();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
