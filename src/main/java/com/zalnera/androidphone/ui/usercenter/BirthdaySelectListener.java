/*
 * Formats a date picked in the birthday picker as yyyy-MM-dd, for example 1990-03-07, and queues a
 * BirthdayUpdateTask on ThreadPool so the server call stays off the UI thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.usercenter.picker.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdaySelectListener implements OnDateSelectedListener {
    final PersonalDetailActivity activity;

    BirthdaySelectListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        final String birthday = format2.format(date);
        ThreadPool.add(new BirthdayUpdateTask(this, birthday));
    }
}
