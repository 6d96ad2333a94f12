/*
 * Click handler for the update dialog's confirm button. It starts the app update, then the first
 * bundled app if its toggle is checked, reports an event whose label depends on whether the
 * request type is 1, and dismisses the dialog last.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.ImageStreamFactory;

final class UpdateButtonListener implements View.OnClickListener {
    final Activity activity;
    final UpdateInfo info;
    final int requestType;
    final ToggleButton checkBox;
    final ImageStreamFactory[] bundles;
    final Dialog dialog;

    UpdateButtonListener(Activity activity, UpdateInfo info, int requestType, ToggleButton checkBox,
            ImageStreamFactory[] bundles, Dialog dialog) {
        this.activity = activity;
        this.info = info;
        this.requestType = requestType;
        this.checkBox = checkBox;
        this.bundles = bundles;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        UpdateManager.downloadAndInstall(activity, info, requestType);

        // Only bundles[0] is offered; the toggle is read at click time, so the user's last choice
        // counts.
        if (checkBox.isChecked() && bundles != null && bundles.length > 0) {
            UpdateManager.downloadBundle(activity, bundles[0]);
        }

        if (requestType == 1) {
            AccountManager.reportEvent(activity, "update_button_click", "启动时直接升级");
        } else {
            AccountManager.reportEvent(activity, "update_button_click", "P菜单直接升级");
        }

        dialog.dismiss();
    }
}
