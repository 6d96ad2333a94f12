/*
 * Handles the result of a manual update check: when resolveUpdateModel finds nothing to offer it
 * toasts that the installed version is the latest, and otherwise handleUpdateList shows the update
 * dialog with request type 2.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

final class LatestUpdateCallback extends UpdateInfoCallback {
    final Activity activity;

    LatestUpdateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<UpdateInfo> result) {
        // Results that arrive after the activity has finished are dropped.
        if (activity == null || activity.isFinishing())
            return;
        if (UpdateManager.resolveUpdateModel(result, activity, 2) == 0) {
            ToastUtils.showToast(activity,
                activity.getString(R.string.the_latest_update, AppUtils.getVersionName(activity)), Toast.LENGTH_SHORT);
        } else {
            UpdateManager.handleUpdateList(result, activity, true, 2);
        }
    }
}
