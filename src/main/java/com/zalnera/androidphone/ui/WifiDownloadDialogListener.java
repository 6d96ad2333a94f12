/*
 * Confirmation callback for enabling mobile-network downloads. Confirm passes true to the
 * activity's onMobileDownloadToggled. Cancel does nothing, so the setting is not turned on.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.layout.SimpleDialog.OnCustomDialogListener;

class WifiDownloadDialogListener implements OnCustomDialogListener {

    final SettingsWifiDownloadClickListener clickListener;

    WifiDownloadDialogListener(SettingsWifiDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
        /* don't do anything */
    }

    @Override
    public void onConfirm() {
        clickListener.activity.onMobileDownloadToggled(true);
    }
}
