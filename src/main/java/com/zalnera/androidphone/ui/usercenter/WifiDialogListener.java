/*
 * Handles the mobile-download warning dialog: confirming calls applyMobileDownloadSetting(true) on
 * the setting fragment, and cancelling changes nothing.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.SimpleDialog;

class WifiDialogListener implements SimpleDialog.OnCustomDialogListener {
    final WifiDownloadClickListener owner;
    WifiDialogListener(WifiDownloadClickListener wifiDownloadClickListener) {
        owner = wifiDownloadClickListener;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        owner.fragment.applyMobileDownloadSetting(true);
    }
}
