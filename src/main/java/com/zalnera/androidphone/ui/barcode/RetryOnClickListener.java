/*
 * Retry button of the scan success dialog: keeps the activity open and restarts scanning so that
 * another code can be read.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

class RetryOnClickListener implements android.content.DialogInterface.OnClickListener {
    final BarcodeResultHandler owner;

    RetryOnClickListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.restartScan();
    }

}
