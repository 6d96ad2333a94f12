package com.zalnera.android.data.account;

import android.content.Context;

import com.zalnera.android.data.model.User;

/** The account events and profile updates as the phone screens name them; see AccountManager. */
public class AccountHelper {

    private AccountHelper() {
    }

    public static void reportEvent(Context context, String eventId) {
        AccountManager.reportEvent(context, eventId);
    }

    public static void updateProfile(Context context, User user) {
        AccountManager.updateProfile(context, user);
    }
}
