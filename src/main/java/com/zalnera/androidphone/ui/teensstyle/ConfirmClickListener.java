/*
 * Click handler that reports a confirm to the dialog's listener when one is set, then dismisses
 * the dialog in every case.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final DownloadAppDialog dialog;

    ConfirmClickListener(DownloadAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null)
            dialog.listener.onConfirm();
        dialog.dismiss();
    }

}
