package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;

/**
 * "Not now" on the update dialog. A forced update (model 3) offered at start cannot be put off:
 * refusing it closes the screen.
 */
class UpdateClickListener implements View.OnClickListener {
    final int requestType;
    final UpdateInfo info;
    final Activity activity;
    final Dialog dialog;

    UpdateClickListener(int requestType, UpdateInfo info, Activity activity, Dialog dialog) {
        this.requestType = requestType;
        this.info = info;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AccountManager.reportEvent(activity, "update_cancel_click", requestType == 1 ? "启动时" : "P菜单");
        if (requestType == 1 && info.model == 3) {
            activity.finish();
        }
    }
}
