/*
 * Stores the TMS system-optimize interface in activity.systemOptimize when the service connects
 * and clears it on disconnect. Code that uses the field has to allow for null.
 */
package com.zalnera.androidphone.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.android.util.LogUtils;
import com.tencent.tmsecurelite.commom.ServiceManager;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

class SettingsTmsServiceConnection implements ServiceConnection {

    final SettingsActivity activity;

    SettingsTmsServiceConnection(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.systemOptimize = ServiceManager.getInterface(0, service);
        LogUtils.error(" tms onServiceConnected -> ");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After a disconnect the field is null, so a later SettingsKillTasksRunnable fails inside
        // its own try and only logs the error.
        activity.systemOptimize = null;
        LogUtils.error(" tms onServiceDisconnected -> ");
    }
}
