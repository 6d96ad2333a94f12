/*
 * Click listener for the cancel row that closes the dialog without copying anything to the
 * clipboard or showing a toast.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ForgetPwDialog dialog;

    DismissDialogListener(ForgetPwDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
