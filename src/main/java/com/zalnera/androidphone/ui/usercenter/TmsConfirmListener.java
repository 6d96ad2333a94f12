package com.zalnera.androidphone.ui.usercenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidphone.layout.TMSSimpleDialog;

/**
 * "Install now" on the user-centre settings' security-app prompt opens the app's market page.
 */
class TmsConfirmListener implements TMSSimpleDialog.OnCustomDialogListener {
    final SettingFragment fragment;

    TmsConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.tencent.qqpimsecure")));
        } catch (ActivityNotFoundException e) {
            // No market app on the device: nothing to open.
        }
    }

    @Override
    public void onCancel() {
    }
}
