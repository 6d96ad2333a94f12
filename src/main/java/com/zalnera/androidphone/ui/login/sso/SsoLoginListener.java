/*
 * Connects the backend login result to `SsoCallback`. A login error's reason is forwarded as a
 * message, and the final result first logs the agent out, then reports success only when the flag
 * is true and a user is present.
 */
package com.zalnera.androidphone.ui.login.sso;

import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.ui.login.LoginCallbackAdapter;

class SsoLoginListener extends LoginCallbackAdapter {

    final SsoAgent agent;

    final SsoCallback callback;

    SsoLoginListener(SsoAgent agent, SsoCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onLoginError(int code, String reason) {
        // The parent's error handling still runs before the reason is forwarded.
        super.onLoginError(code, reason);
        callback.onMessage(reason);
    }

    @Override
    public void onLoginResult(boolean success, String message, User user) {
        agent.logout();
        if (success && user != null) {
            callback.onSuccess(user);
        } else {
            callback.onError(new Exception(message),false);
        }
    }
}
