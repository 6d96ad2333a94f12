/*
 * Runnable that submits the change through TeensApi.modifyPassword with the stored username and
 * login token, the activity's oldPassword and newPassword, and the app's package and version
 * names. It is queued only after the confirmation matched newPassword. The TeensPasswordModel
 * result goes to the activity's handler as what 1001, where handlePasswordResult handles it.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.teens.TeensApi;
import com.zalnera.android.data.teens.TeensPasswordModel;
import com.zalnera.android.util.PackageUtils;

class ChangePwSubmitTask implements Runnable {

    final ChangePwTextWatcher watcher;

    ChangePwSubmitTask(ChangePwTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        TeensPasswordModel model = TeensApi.modifyPassword(AccountPreferences.getUsername(watcher.activity.getApplicationContext()),
                AccountPreferences.getLoginToken(watcher.activity.getApplicationContext()),
                watcher.activity.oldPassword, watcher.activity.newPassword,
                watcher.activity.getApplicationContext().getPackageName(),
                "", PackageUtils.getVersionName(watcher.activity.getApplicationContext()));
        watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(1001, model));
    }
}
