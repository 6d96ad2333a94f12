/*
 * A click listener working on the login fragment's password field; it does nothing while that
 * field reference is null.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

/** Empties the password field and puts the caret there. */
class ClearPasswordClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    ClearPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.passwordField != null) {
            fragment.passwordField.setText("");
            // Focus follows the clearing so typing can start at once.
            fragment.passwordField.requestFocus();
        }
    }
}
