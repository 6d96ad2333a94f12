/*
 * Runnable that calls refreshLevelInfo on its fragment; UserLevelFragment.onResult posts it to the
 * UI thread.
 */
package com.zalnera.androidphone.ui.usercenter.level;

/**
 * 刷新界面
 */
 class UserLevelRefreshTask implements Runnable {

    final UserLevelFragment fragment;

    UserLevelRefreshTask(UserLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLevelInfo();
    }
}
