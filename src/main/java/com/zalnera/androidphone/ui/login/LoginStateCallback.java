/*
 * Receives the result of a login-state check as a single boolean.
 */
package com.zalnera.androidphone.ui.login;

public interface LoginStateCallback {
    void onResult(boolean login);
}
