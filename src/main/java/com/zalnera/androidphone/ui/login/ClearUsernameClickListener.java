/*
 * A click listener working on the login fragment's username field; it does nothing while that
 * field reference is null.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

/** Empties the username field and puts the caret there. */
class ClearUsernameClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    ClearUsernameClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.usernameField != null) {
            fragment.usernameField.setText("");
            // Focus follows the clearing so typing can start at once.
            fragment.usernameField.requestFocus();
        }
    }
}
