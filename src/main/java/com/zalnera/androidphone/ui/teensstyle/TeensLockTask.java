/*
 * Runnable that opens the soft keyboard on the TeensLockActivity password field when it runs.
 */
package com.zalnera.androidphone.ui.teensstyle;

import com.zalnera.androidphone.comment.util.KeyboardUtil;

class TeensLockTask implements Runnable {
    final TeensLockActivity activity;

    TeensLockTask(TeensLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.pwEdit);
    }

}
