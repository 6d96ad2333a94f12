package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/** The scanned text was shown and dismissed: scanning goes on. */
class CancelOnClickListener implements DialogInterface.OnClickListener {

    final BarcodeResultHandler owner;

    CancelOnClickListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.restartScan();
    }
}
