/*
 * Runnable that shows the soft keyboard for the password field; the change-password activity's
 * onCreate posts it on the field with a one-second delay.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import com.zalnera.androidphone.comment.util.KeyboardUtil;

class ChangePwFocusTask implements Runnable {

    final TeensChangePwActivity activity;

    ChangePwFocusTask(TeensChangePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.passwordEdit);
    }
}
