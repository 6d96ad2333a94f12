/*
 * Registration callback passed to the push SDK by PushHelper.init; it keeps the Application so the
 * callbacks have a context.
 */
package com.zalnera.androidphone.push;

import android.app.Application;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.galvedor.lib.GalveDorRegisterResultReceiver;

final class PushRegisterReceiver implements GalveDorRegisterResultReceiver {
    final Application application;

    PushRegisterReceiver(Application application) {
        this.application = application;
    }

    @Override
    public void onPushRegisterFailure(String s, String s1) {
        LogUtils.error("pushlog push onPushRegisterFailure. s =" + s + ", s1 = " + s1);
    }

    @Override
    public void onPushRegisterSuccess(String deviceToken) {
        LogUtils.error("pushlog push onPushRegisterSuccess. deviceToken = " + deviceToken);
        AccountPreferences.writeYXClientId(application,deviceToken);
        PushHelper.gatherAppInfo(application, deviceToken);
    }
}
