/*
 * Handles a click on a SimpleDialog's confirm control. It calls onConfirm on the dialog's listener
 * when one is set, and then dismisses the dialog.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class DialogConfirmClickListener implements android.view.View.OnClickListener {

    final SimpleDialog dialog;

    DialogConfirmClickListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        dialog.dismiss();
    }

}
