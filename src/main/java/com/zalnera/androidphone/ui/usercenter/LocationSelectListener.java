/*
 * Passes the province and city chosen in the location picker to a LocationUpdateTask run on
 * ThreadPool, keeping the server request off the UI thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.usercenter.picker.OnLocationSelectListener;

class LocationSelectListener implements OnLocationSelectListener {
    final PersonalDetailActivity activity;

    LocationSelectListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(String province, String city) {
        ThreadPool.add(new LocationUpdateTask(this, province, city));
    }
}
