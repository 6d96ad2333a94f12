/*
 * Receives a third-party login's outcome: the user, progress messages, or an error flagged as a
 * cancellation or not.
 */
package com.zalnera.androidphone.ui.login.sso;

import com.zalnera.android.data.model.User;

public interface SsoCallback {

    void onSuccess(User user);

    void onMessage(String message);

    void onError(Throwable t,boolean cancel);
}
