/*
 * Cancels the gender picker when its cancel button is tapped, so no selection reaches the dialog's
 * callback.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

class GenderCancelClickListener implements View.OnClickListener {

    final GenderPickerDialog dialog;

    GenderCancelClickListener(GenderPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
    
}
