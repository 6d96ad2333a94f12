package com.zalnera.androidphone.ui.usercenter.picker;

import java.util.Date;

/**
 * Callback for a date chosen in the picker.
 */
public interface OnDateSelectedListener {
    
    /**
     * On date selected.
     *
     * @param date the date
     */
    void onDateSelected(Date date);

}
