/*
 * Background job that sends the four-character password stored in TeensLockActivity.pwInput to
 * TeensApi.verifyPassword, along with the account and app details, and posts the returned model to
 * the activity's handler.
 */
package com.zalnera.androidphone.ui.teensstyle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.teens.TeensApi;
import com.zalnera.android.data.teens.TeensStateModel;
import com.zalnera.android.util.PackageUtils;

class TeensStateRequestTask implements Runnable {
    final PasswordTextWatcher watcher;

    TeensStateRequestTask(PasswordTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        TeensStateModel model = TeensApi.verifyPassword(AccountPreferences.getUsername(watcher.activity.getApplicationContext()),
                AccountPreferences.getLoginToken(watcher.activity.getApplicationContext()), watcher.activity.pwInput,
                watcher.activity.getApplicationContext().getPackageName(), "",
                PackageUtils.getVersionName(watcher.activity.getApplicationContext()));
        // Posting through the handler moves the result to the handler's thread, where
        // TeensStateHandler passes it to onStateResult.
        watcher.activity.handler.sendMessage(watcher.activity.handler.obtainMessage(4097, model));
    }

}
