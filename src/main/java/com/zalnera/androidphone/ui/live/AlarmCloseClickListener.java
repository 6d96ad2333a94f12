/*
 * Closes the alarm dialog activity when its close control is tapped, then logs the finish at error
 * level.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.util.LogUtils;

class AlarmCloseClickListener implements View.OnClickListener {
    final LiveAlarmDialogActivity activity;

    AlarmCloseClickListener(LiveAlarmDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
        LogUtils.error("broadcast:finish");
    }
}
