/*
 * Runnable that blanks the tip text and password field and hides the error; TeensPasswordActivity
 * posts it 200 ms after the first entry is taken.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.view.View;

class PasswordClearTask implements Runnable {
    final TeensPasswordActivity activity;

    PasswordClearTask(TeensPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipText.setText("");
        activity.passwordEdit.setText("");
        activity.errorText.setVisibility(View.GONE);
    }
}
