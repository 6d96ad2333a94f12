/*
 * Receives the array result of a package scan and collects every package name except this app's
 * own into the setting fragment's taskNames. It then posts a KillTasksRunnable to the UI thread,
 * or drops the list if the activity is finishing. Single-result callbacks are ignored.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.os.RemoteException;

import com.zalnera.android.util.LogUtils;
import com.tencent.tmsecurelite.commom.DataEntity;
import com.tencent.tmsecurelite.commom.TmsCallbackStub;

import java.util.ArrayList;

class AppScanCallback extends TmsCallbackStub {

    final  SettingFragment fragment;
    AppScanCallback(SettingFragment settingFragment) {
        fragment = settingFragment;
    }


    @Override
    public void onArrayResultGot(int cmdId, ArrayList<DataEntity> result) throws RemoteException {

        for (DataEntity rs : result) {
            // This app's own package is skipped so that it is not passed on to the kill request.
            if (rs != null && !fragment.context.getPackageName().equals(rs.optString("PackageName"))) {
                try {
                    fragment.taskNames.add(rs.getString("PackageName"));
                } catch (Exception e) {
                    LogUtils.error(e + "");
                }
            }

        }
        // The fragment's context is cast to Activity, so it must hold an Activity here.
        if (((Activity) fragment.context).isFinishing()) {
            fragment.taskNames.clear();
        } else {
            ((Activity) fragment.context).runOnUiThread(new KillTasksRunnable(this));
        }

    }

    @Override
    public void onResultGot(int cmdId, DataEntity result) throws RemoteException {

    }
}
