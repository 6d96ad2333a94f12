/*
 * Toggles the password field between masked and plain text and swaps the icon to match. After the
 * switch it moves the cursor to the end of the text so typing continues after the last character.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

class PasswordVisibilityListener implements View.OnClickListener {
    final BoundPhoneActivity activity;

    PasswordVisibilityListener(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A masked field switches to plain text with the password_show icon; any other
        // transformation goes back to masked with password_hidden.
        if (activity.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordShowButton.setImageResource(R.drawable.password_show);
        } else {
            activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordShowButton.setImageResource(R.drawable.password_hidden);
        }
        activity.passwordField.postInvalidate();
        // Errors while placing the cursor are only logged, so the visibility change still stands.
        try {
            CharSequence sa = activity.passwordField.getText();
            if (sa instanceof Spannable) {
                Selection.setSelection((Spannable) sa, sa.length());
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
