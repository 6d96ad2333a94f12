/*
 * Keeps the next-step button enabled only while the code, password and phone fields are all
 * non-empty. It rechecks all three after any edit, so one watcher can be attached to each field.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RegisterInputWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterInputWatcher(RegisterActivity a) {
        activity = a;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any single empty field disables the button. For example, phone and password filled but
        // code cleared gives disabled.
        if (TextUtils.isEmpty(activity.codeField.getText())
                || TextUtils.isEmpty(activity.passwordField.getText())
                || TextUtils.isEmpty(activity.phoneField.getText())) {
            activity.nextStepButton.setEnabled(false);
        } else {
            activity.nextStepButton.setEnabled(true);
        }
    }
}
