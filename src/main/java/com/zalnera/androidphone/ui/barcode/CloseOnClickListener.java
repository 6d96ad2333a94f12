/*
 * Confirm button of the device error dialog, which closes the whole scan screen rather than
 * returning to scanning.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;

class CloseOnClickListener implements DialogInterface.OnClickListener {
    final BarcodeResultHandler owner;

    CloseOnClickListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.activity.finish();
    }
}
