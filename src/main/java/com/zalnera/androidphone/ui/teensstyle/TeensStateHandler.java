/*
 * Handler that passes a password-check result posted with what code 4097, the code
 * TeensStateRequestTask uses, to TeensLockActivity.onStateResult. It holds the activity only
 * weakly, so a collected activity is skipped rather than kept alive.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.teens.TeensStateModel;

import java.lang.ref.WeakReference;

public class TeensStateHandler extends Handler {

    private WeakReference<TeensLockActivity> activityRef;

    public TeensStateHandler(
            WeakReference<TeensLockActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 4097) {
            TeensLockActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStateResult((TeensStateModel) msg.obj);
            }
        }
    }
}
