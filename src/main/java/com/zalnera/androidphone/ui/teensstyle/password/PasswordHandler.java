/*
 * Handler that passes background results to TeensPasswordActivity on the activity's thread: what
 * 1111 from SetPasswordTask goes to onSetPasswordResult, 1112 from CheckPasswordTask to
 * onCheckPasswordResult, and other values are ignored.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.teens.TeensPasswordModel;

class PasswordHandler extends Handler {

    final TeensPasswordActivity activity;

    PasswordHandler(TeensPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1111)
            activity.onSetPasswordResult((TeensPasswordModel) msg.obj);
        else if (msg.what == 1112)
            activity.onCheckPasswordResult((TeensPasswordModel) msg.obj);
    }
}
