package com.zalnera.androidpad.ui;

import com.zalnera.android.data.account.StatisticsListener;

/** Turns the user centre to its signed-in or signed-out state when the user signs in or out. */
class UserStatusListener implements StatisticsListener {

    private final UserCenterActivity activity;

    UserStatusListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        activity.showLoggedIn();
    }

    @Override
    public void onLogout() {
        activity.showLoggedOut();
    }
}
