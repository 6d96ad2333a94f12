/*
 * Handles a click on a SimpleDialog's cancel control. It calls onCancel on the dialog's listener
 * when one is set, and then dismisses the dialog.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class DialogCancelClickListener implements android.view.View.OnClickListener {

    final SimpleDialog dialog;

    DialogCancelClickListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.dismiss();
    }

}
