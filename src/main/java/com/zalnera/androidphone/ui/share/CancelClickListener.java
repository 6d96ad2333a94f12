/*
 * Dismisses the dialog, then, if a listener is set, reports platform -1 with result code 0 and the
 * text "CANCELLED".
 */
package com.zalnera.androidphone.ui.share;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onShareResult(-1, 0, "CANCELLED");
        }
    }
}
