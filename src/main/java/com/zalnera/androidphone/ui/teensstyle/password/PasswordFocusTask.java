/*
 * Runnable that raises the soft keyboard on the password field; TeensPasswordActivity's onCreate
 * posts it with a one-second delay.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import com.zalnera.androidphone.comment.util.KeyboardUtil;

class PasswordFocusTask implements Runnable {
    final TeensPasswordActivity activity;

    PasswordFocusTask(TeensPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.passwordEdit);
    }
}
