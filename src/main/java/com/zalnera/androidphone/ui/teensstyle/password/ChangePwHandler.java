/*
 * Handler that hands background results to TeensChangePwActivity: what 1000 carries the
 * TeensStateModel from ChangePwStateTask to handleStateResult, and 1001 the TeensPasswordModel
 * from ChangePwSubmitTask to handlePasswordResult. It is built with the activity, so it runs on
 * the activity's thread, where views may be touched.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.teens.TeensPasswordModel;
import com.zalnera.android.data.teens.TeensStateModel;

class ChangePwHandler extends Handler {

    final TeensChangePwActivity activity;

    ChangePwHandler(TeensChangePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        if (msg.what == 1000)
            activity.handleStateResult((TeensStateModel) msg.obj);
        else if (msg.what == 1001)
            activity.handlePasswordResult((TeensPasswordModel) msg.obj);
    }
}
