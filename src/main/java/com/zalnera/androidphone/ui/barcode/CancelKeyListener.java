/*
 * Back key on the device error dialog: it resumes scanning and closes the dialog instead of
 * leaving the screen as it was.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final BarcodeResultHandler owner;

    CancelKeyListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        boolean consumed = false;
        // Only the back key is consumed; returning false for other keys leaves them to the
        // dialog's own handling.
        if (i == KeyEvent.KEYCODE_BACK) {
            owner.activity.restartScan();
            dialogInterface.dismiss();
            consumed = true;
        }
        return consumed;
    }
}
