package com.zalnera.androidphone.ui.history;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.auth.PPTVAuth;

/**
 * The empty view's button: asks the user to log in, so the synced history can be shown.
 */
class DeleteClickListener implements View.OnClickListener {
    final HistoryActivity activity;

    DeleteClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PPTVAuth.login(activity, 0, new Bundle[0]);
    }
}
