/*
 * OK button of showScanSuccessDialog; it ends the scan activity instead of resuming scanning.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

/**
 * The Class FinishOnClickListener finishes the current activity.
 */
class FinishOnClickListener implements android.content.DialogInterface.OnClickListener {
    final BarcodeResultHandler owner;

    FinishOnClickListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }

}
