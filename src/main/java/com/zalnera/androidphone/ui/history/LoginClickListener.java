/*
 * Starts a login from the history popup on click. The result goes to a PopupLoginResultListener,
 * which keeps this listener so it can reach the activity.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

import com.zalnera.androidphone.auth.PPTVAuth;

class LoginClickListener implements View.OnClickListener {

    final HistoryPopupActivity activity;

    LoginClickListener(HistoryPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PPTVAuth.login(activity, new PopupLoginResultListener(this));
    }

}
