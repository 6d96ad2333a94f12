/*
 * Runnable that blanks the tip text and the password field, posted by the change-password activity
 * 200 ms after a new password is captured.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

class ChangePwClearTask implements Runnable {
    final TeensChangePwActivity activity;

    ChangePwClearTask(TeensChangePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipText.setText("");
        activity.passwordEdit.setText("");
    }
}
