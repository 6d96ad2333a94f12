package com.zalnera.android.data.user;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;

/** The signed-in user as the feedback screen asks for it. */
public class AccountManager {

    private static AccountManager instance;

    private final Context context;

    private AccountManager(Context context) {
        this.context = context;
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The user name, or "" when nobody is signed in. */
    public String getUsername() {
        return AccountPreferences.getLogin(context) ? AccountPreferences.getUsername(context) : "";
    }
}
