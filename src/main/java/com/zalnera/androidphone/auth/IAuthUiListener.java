package com.zalnera.androidphone.auth;

import com.zalnera.android.data.model.User;

/**
 * Hears how a login that a screen asked for ended: signed in as user, failed with a message, or
 * given up by the user.
 */
public interface IAuthUiListener {
    void onComplete(User user);

    void onError(String message);

    void onCancel();
}
