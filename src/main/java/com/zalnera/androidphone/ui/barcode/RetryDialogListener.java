/*
 * Retry dialog after a failed authorize: confirm sends the status-2 request again through
 * startLoginRequest, and cancel goes back to scanning.
 */
package com.zalnera.androidphone.ui.barcode;

import com.zalnera.androidphone.layout.SimpleDialog;

class RetryDialogListener implements SimpleDialog.OnCustomDialogListener {
    final BarcodeResultHandler owner;

    RetryDialogListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.startLoginRequest();
    }

    @Override
    public void onCancel() {
        owner.activity.restartScan();
    }
}
