package com.zalnera.androidphone.layout;

import android.view.View;

/** The confirm button of a TMSSimpleDialog: the confirm callback, then the dialog closes. */
class TMSConfirmClickListener implements View.OnClickListener {

    final TMSSimpleDialog dialog;

    TMSConfirmClickListener(TMSSimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.customListener != null) {
            dialog.customListener.onConfirm();
        }
        dialog.dismiss();
    }
}
