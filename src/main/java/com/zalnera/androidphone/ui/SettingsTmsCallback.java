/*
 * Receives the package list from the TMS service and collects every named entry except this app
 * into activity.items. Unless the activity is finishing, it then posts SettingsKillTasksRunnable
 * to the UI thread to kill those packages.
 */
package com.zalnera.androidphone.ui;

import android.os.RemoteException;

import com.zalnera.android.util.LogUtils;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

class SettingsTmsCallback extends TmsCallbackStub {

    final SettingsActivity activity;

    SettingsTmsCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Single results are ignored; only the array callback is used.
     */
    public void onResultGot(int type, DataEntity data) throws RemoteException {
    }

    public void onArrayResultGot(int type, ArrayList<DataEntity> results) throws RemoteException {
        for (DataEntity packageItem : results) {
            // Null entries are skipped, and so is this app's own package, so it never lands in the
            // kill list. A getString failure is logged and the entry is skipped.
            if (packageItem != null && !activity.getPackageName().equals(packageItem.optString("PackageName"))) {
                try {
                    activity.items.add(packageItem.getString("PackageName"));
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        }
        // While the activity is finishing, the collected names are discarded instead of killed.
        if (activity.isFinishing()) {
            activity.items.clear();
            return;
        }
        activity.runOnUiThread(new SettingsKillTasksRunnable(this));
    }
}
