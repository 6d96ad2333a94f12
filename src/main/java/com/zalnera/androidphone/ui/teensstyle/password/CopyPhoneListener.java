/*
 * Click listener for the phone row; it has the dialog copy a fixed string, which also toasts and
 * closes the dialog.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.view.View;

class CopyPhoneListener implements View.OnClickListener {
    final ForgetPwDialog dialog;

    CopyPhoneListener(ForgetPwDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.copyToClipboard("");
    }
}
