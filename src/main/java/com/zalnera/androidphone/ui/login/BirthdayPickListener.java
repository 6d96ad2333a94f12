/*
 * Receives the date chosen in the birthday picker and writes it into the activity's birthday field
 * as year-month-day text.
 */
package com.zalnera.androidphone.ui.login;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.zalnera.androidphone.ui.usercenter.picker.OnDateSelectedListener;

class BirthdayPickListener implements OnDateSelectedListener {

    final RegisterInfoEditActivity activity;
    
    BirthdayPickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDateSelected(Date date) {
        // yyyy-MM-dd gives a four-digit year with zero-padded month and day, the text that
        // SaveInfoClickListener reads back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String birthday = format.format(date);
        activity.birthdayView.setText(birthday);
    }

}
