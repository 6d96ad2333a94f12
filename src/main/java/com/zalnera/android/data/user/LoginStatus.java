package com.zalnera.android.data.user;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.preferences.PlayerSettings;

/** Whether the user is signed in, and whether pushes may be shown. */
public class LoginStatus {

    private LoginStatus() {
    }

    public static boolean isLoggedIn(Context context) {
        return AccountPreferences.getLogin(context);
    }

    /** The push setting of the user. */
    public static boolean isPushAllowed(Context context) {
        return PlayerSettings.getPushReceived(context);
    }
}
