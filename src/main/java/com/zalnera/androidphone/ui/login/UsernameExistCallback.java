/*
 * Declares a one-method callback that reports whether a username already exists.
 */
package com.zalnera.androidphone.ui.login;

interface UsernameExistCallback {
    void onResult(boolean isExists);
}
