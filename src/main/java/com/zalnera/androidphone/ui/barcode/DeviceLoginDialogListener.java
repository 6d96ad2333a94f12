/*
 * Buttons of the authorize dialog: confirm runs the status-2 request through startLoginRequest,
 * with its progress view and result handling.
 */
package com.zalnera.androidphone.ui.barcode;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.SimpleDialog;

class DeviceLoginDialogListener implements SimpleDialog.OnCustomDialogListener {
    final BarcodeResultHandler owner;

    DeviceLoginDialogListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.startLoginRequest();
    }

    @Override
    public void onCancel() {
        // Declining reports status 3 in the background and resumes scanning, but only when online;
        // offline nothing is done here.
        if (NetworkUtils.isNetworkAvailable(owner.activity)) {
            ThreadPool.add(new LoginRequestRunnable(this));
            owner.activity.restartScan();
        }
    }
}
