/*
 * Cancel button handler: it clears the dialog's selection and then dismisses, so the listener
 * receives a null device.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final RenderDeviceDialog dialog;

    CancelClickListener(RenderDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectedDevice = null;
        dialog.dismiss();
    }
}
