/*
 * Keeps a SettingFragment's tmsOptimizer field in step with a bound service: on connect it stores
 * the interface that ServiceManager.getInterface(0, binder) returns, and on disconnect it resets
 * the field to null; both events are logged at error level.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.android.util.LogUtils;
import com.tencent.tmsecurelite.commom.ServiceManager;

class TmsServiceConnection implements ServiceConnection {
    TmsServiceConnection(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName component, IBinder binder) {
        fragment.tmsOptimizer = ServiceManager.getInterface(0, binder);
        LogUtils.error(" tms onServiceConnected -> ");
    }

    @Override
    public void onServiceDisconnected(ComponentName component) {
        fragment.tmsOptimizer = null;
        LogUtils.error(" tms onServiceDisconnected -> ");
    }

    final SettingFragment fragment;
}
