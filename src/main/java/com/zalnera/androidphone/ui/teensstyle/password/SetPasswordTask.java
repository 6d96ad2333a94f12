/*
 * Runnable that stores the new password through TeensApi.addPassword, passing the stored username,
 * login token and phone, the activity's firstPassword, and the app's package and version names. It
 * is queued only after both entries matched. The TeensPasswordModel result goes to the handler as
 * what 1111 for onSetPasswordResult.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.teens.TeensApi;
import com.zalnera.android.data.teens.TeensPasswordModel;
import com.zalnera.android.util.PackageUtils;

class SetPasswordTask implements Runnable {
    final PasswordTextWatcher watcher;

    SetPasswordTask(PasswordTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        TeensPasswordModel model = TeensApi.addPassword(AccountPreferences.getUsername(watcher.activity.getApplicationContext()),
                AccountPreferences.getLoginToken(watcher.activity.getApplicationContext()),
                AccountPreferences.getPhone(watcher.activity.getApplicationContext()), watcher.activity.firstPassword,
                watcher.activity.getApplicationContext().getPackageName(),
                "", PackageUtils.getVersionName(watcher.activity.getApplicationContext()));
        watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(1111, model));
    }
}
