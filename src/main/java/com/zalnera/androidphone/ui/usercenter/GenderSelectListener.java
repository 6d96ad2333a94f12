/*
 * Passes the numeric value chosen in the gender picker to a GenderUpdateTask on ThreadPool; the
 * display text is ignored.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.usercenter.picker.OnItemSelectListener;

class GenderSelectListener implements OnItemSelectListener {
    final PersonalDetailActivity activity;

    GenderSelectListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(String display, int value) {
        ThreadPool.add(new GenderUpdateTask(this, value));
    }
}
