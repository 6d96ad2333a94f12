/*
 * Confirmation callback for enabling mobile-network autoplay. Confirm passes true to the
 * activity's onMobileAutoplayToggled. Cancel does nothing, so the setting is not turned on.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.layout.SimpleDialog.OnCustomDialogListener;

class WifiAutoplayDialogListener implements OnCustomDialogListener {

    final SettingsWifiAutoplayClickListener clickListener;

    WifiAutoplayDialogListener(SettingsWifiAutoplayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel() {
        /* don't do anything */
    }

    @Override
    public void onConfirm() {
        clickListener.activity.onMobileAutoplayToggled(true);
    }
}
