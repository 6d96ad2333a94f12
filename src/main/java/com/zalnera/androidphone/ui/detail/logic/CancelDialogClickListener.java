/*
 * Closes the AlertDialog passed in by calling cancel() when the clicked view is tapped;
 * showBuyDialog attaches it to the buy dialog's cancel button.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    CancelDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
