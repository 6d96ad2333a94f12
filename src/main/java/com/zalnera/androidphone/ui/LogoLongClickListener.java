package com.zalnera.androidphone.ui;

import android.view.View;

/**
 * A long press on the logo runs the app's self check and collects its log (mailed when done).
 */
class LogoLongClickListener implements View.OnLongClickListener {

    final AboutUsActivity activity;

    LogoLongClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showProgress();
        activity.startCheck();
        return true;
    }
}
