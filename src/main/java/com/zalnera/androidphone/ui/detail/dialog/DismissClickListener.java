/*
 * Handler for the dismiss view. It drops any chosen device before closing, because dismiss passes
 * selectedDevice to the listener.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RenderDeviceDialog dialog;

    DismissClickListener(RenderDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectedDevice = null;
        dialog.dismiss();
    }
}
