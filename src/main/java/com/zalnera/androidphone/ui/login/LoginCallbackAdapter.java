/*
 * Implements both LoginResultListener callbacks as empty methods, so a subclass can override just
 * the one it needs.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.model.User;

public class LoginCallbackAdapter implements LoginResultListener{

    @Override
    public void onLoginResult(boolean result, String messgae, User user) {

    }

    @Override
    public void onLoginError(int errorCode, String errorMessage) {

    }
}
