/*
 * Receives the login state result and, whatever the success flag, refreshes the shown points on
 * the UI thread through ScoreTextUpdater, skipping it when the fragment has no context or its
 * activity is finishing.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import android.app.Activity;

import com.zalnera.androidphone.ui.login.LoginStateCallback;

class ScoreLoginListener implements LoginStateCallback {
    final UserScoreFragment fragment;

    ScoreLoginListener(UserScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (fragment.context != null && !((Activity) fragment.context).isFinishing()) {
            ((Activity) fragment.context).runOnUiThread(new ScoreTextUpdater(this));
        }
    }
}
