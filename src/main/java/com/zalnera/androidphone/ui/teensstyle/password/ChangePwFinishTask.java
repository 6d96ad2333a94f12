/*
 * Runnable that finishes the change-password activity; handlePasswordResult posts it with a
 * one-second delay after showing its toast.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

class ChangePwFinishTask implements Runnable {
    final TeensChangePwActivity activity;

    ChangePwFinishTask(TeensChangePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
