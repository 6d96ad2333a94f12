/*
 * Click listener for the mail row; it has the dialog copy a fixed string, which also toasts and
 * closes the dialog.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.view.View;

class CopyMailListener implements View.OnClickListener {
    final ForgetPwDialog dialog;

    CopyMailListener(ForgetPwDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.copyToClipboard("");
    }
}
