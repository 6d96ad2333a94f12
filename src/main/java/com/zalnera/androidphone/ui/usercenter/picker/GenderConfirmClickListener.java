/*
 * Closes the gender picker and reports the highlighted label with its code. The code is found by
 * searching GENDER_MAP for the entry whose value equals the label.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

class GenderConfirmClickListener implements View.OnClickListener {

    final GenderPickerDialog dialog;

    GenderConfirmClickListener(GenderPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.callback != null) {
            String gender = dialog.items[dialog.selectedIndex];
            // The code defaults to 0. By map order, the label at index 1 matches key 2.
            int code = 0;
            for(Integer key:GenderPickerDialog.GENDER_MAP.keySet()) {
                if(gender.equals(GenderPickerDialog. GENDER_MAP.get(key))) {
                    code = key;
                    break;
                }
            }
            dialog.callback.onItemSelected(gender, code);
        }
        
    }
}
