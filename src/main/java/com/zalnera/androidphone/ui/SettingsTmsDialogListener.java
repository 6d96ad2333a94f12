package com.zalnera.androidphone.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidphone.layout.TMSSimpleDialog;

/**
 * "Install now" on the settings screen's security-app prompt opens the app's page in the market.
 */
class SettingsTmsDialogListener implements TMSSimpleDialog.OnCustomDialogListener {
    static final String TMS_PACKAGE = "com.tencent.qqpimsecure";
    final SettingsActivity activity;

    SettingsTmsDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + TMS_PACKAGE)));
        } catch (ActivityNotFoundException e) {
            // No market app on the device: nothing to open.
        }
    }

    @Override
    public void onCancel() {
    }
}
