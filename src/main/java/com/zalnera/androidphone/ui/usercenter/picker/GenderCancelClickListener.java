package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

    final GenderPickerDialog dialog;

    CancelClickListener2(GenderPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes without calling the callback, so no selection is reported.
        dialog.cancel();
    }
    
}
