/*
 * Runnable that raises the soft keyboard on the password field; handleStateResult posts it 500 ms
 * after requesting focus, after each old-password check result.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import com.zalnera.androidphone.comment.util.KeyboardUtil;

class ChangePwFocusDelayedTask implements Runnable {
    final TeensChangePwActivity activity;

    ChangePwFocusDelayedTask(TeensChangePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.passwordEdit);
    }
}
