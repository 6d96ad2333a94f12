/*
 * Does the same toggle for the register screen's password field. A masked field is shown plain
 * with the shown icon; any other state is masked again with the hidden icon. After either change,
 * the caret goes to the end.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

class RegisterPasswordVisibilityClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterPasswordVisibilityClickListener(RegisterActivity ra) {
        activity = ra;
    }

    @Override
    public void onClick(View v) {
        if (activity.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordToggle.setImageResource(R.drawable.password_show);
        } else {
            activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordToggle.setImageResource(R.drawable.password_hidden);
        }

        // postInvalidate requests a redraw of the field so its new display form is drawn, and it
        // may be called from any thread.
        activity.passwordField.postInvalidate();
        // An error while moving the caret is only logged, so the visibility change still stands.
        try {
            Editable et = activity.passwordField.getText();
            Selection.setSelection(et, et.length());
        } catch (Exception e) {
            LogUtils.error("jdoe " + e, e);
        }
    }
}
