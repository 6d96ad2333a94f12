/*
 * Toggles the login password between masked and plain display by swapping the field's
 * transformation method, and changes the toggle icon to match. The fragment's field and toggle
 * must be set before a click.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

/** Shows the typed password in clear, or hides it again, and keeps the caret at its end. */
class PasswordVisibilityClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    PasswordVisibilityClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The current method decides the direction: a PasswordTransformationMethod means the text
        // is hidden now, so it is revealed; any other method, null included, leads to masking.
        if (fragment.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
            fragment.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.passwordToggle.setImageResource(R.drawable.password_show);
        } else {
            fragment.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.passwordToggle.setImageResource(R.drawable.password_hidden);
        }
        try {
            Editable text = fragment.passwordField.getText();
            // Setting the selection to the text length puts the caret after the last character,
            // for example at 8 for an 8-character password.
            Selection.setSelection(text, text.length());
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
    }
}
