/*
 * Runnable that asks TeensApi.quitTeensMode to leave teens mode with the stored username and login
 * token, the activity's firstPassword, and the app's package and version names. firstPassword is
 * read at run time, after PasswordTextWatcher has stored the entry. The TeensPasswordModel result
 * is sent to the handler as what 1112 for onCheckPasswordResult.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.teens.TeensApi;
import com.zalnera.android.data.teens.TeensPasswordModel;
import com.zalnera.android.util.PackageUtils;

class CheckPasswordTask implements Runnable {
    final PasswordTextWatcher watcher;

    CheckPasswordTask(PasswordTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        TeensPasswordModel model = TeensApi.quitTeensMode(AccountPreferences.getUsername(watcher.activity.getApplicationContext()),
                AccountPreferences.getLoginToken(watcher.activity.getApplicationContext()), watcher.activity.firstPassword,
                watcher.activity.getApplicationContext().getPackageName(),
                "", PackageUtils.getVersionName(watcher.activity.getApplicationContext()));
        watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(1112, model));
    }
}
