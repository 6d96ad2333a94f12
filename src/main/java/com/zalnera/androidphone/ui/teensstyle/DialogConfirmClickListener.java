/*
 * Confirm-button handler for TeensNotifyDialog that dismisses the dialog only when there is no
 * callback or the callback's canDismiss returns true.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {

    final TeensNotifyDialog dialog;

    DialogConfirmClickListener(TeensNotifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The callback decides, and a false answer keeps the dialog on screen.
        if (dialog.callback != null && dialog.callback.canDismiss() || dialog.callback == null) {
            dialog.dismiss();
        }
    }
}
