package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Watches one of the two login fields: its clear button shows while that field holds text, and
 * the login button is enabled only when both the username and the password are filled.
 */
class LoginTextWatcher implements TextWatcher {

    final View clearButton;

    final Button loginButton;

    final EditText usernameField;

    final EditText passwordField;

    LoginTextWatcher(View clearButton, Button loginButton, EditText usernameField, EditText passwordField) {
        this.clearButton = clearButton;
        this.loginButton = loginButton;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        loginButton.setEnabled(!TextUtils.isEmpty(usernameField.getText()) && !TextUtils.isEmpty(passwordField.getText()));
    }
}
