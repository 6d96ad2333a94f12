/*
 * Runnable that checks the entered old password through TeensApi.verifyPassword, passing the
 * stored username and login token, the activity's oldPassword, and the app's package and version
 * names. oldPassword is read only when the task runs, so the watcher stores it before queuing. The
 * TeensStateModel result is sent to the activity's handler as what 1000.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.teens.TeensApi;
import com.zalnera.android.data.teens.TeensStateModel;
import com.zalnera.android.util.PackageUtils;

class ChangePwStateTask implements Runnable {
    final ChangePwTextWatcher watcher;

    ChangePwStateTask(ChangePwTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        TeensStateModel model = TeensApi.verifyPassword(AccountPreferences.getUsername(watcher.activity.getApplicationContext()),
                AccountPreferences.getLoginToken(watcher.activity.getApplicationContext()), watcher.activity.oldPassword,
                watcher.activity.getApplicationContext().getPackageName(),
                "", PackageUtils.getVersionName(watcher.activity.getApplicationContext()));
        watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(1000, model));
    }
}
