/*
 * Callback for login outcomes: either a result with a user, or an error code.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.model.User;

public interface LoginResultListener {
    void onLoginResult(boolean result, String errorMsg, User user);
    void onLoginError(int errorCode, String errorMsg);
}
