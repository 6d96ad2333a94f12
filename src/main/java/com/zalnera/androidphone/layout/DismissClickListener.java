/*
 * Click handler that tells the dialog's custom listener about the cancel, if one is set, and then
 * dismisses the dialog.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final TMSSimpleDialog dialog;

    DismissClickListener(TMSSimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.customListener != null) {
            // The listener runs before dismiss(), so the dialog is still showing when it is
            // called.
            dialog.customListener.onCancel();
        }
        dialog.dismiss();
    }

}
