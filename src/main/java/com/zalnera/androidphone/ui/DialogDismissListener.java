package com.zalnera.androidphone.ui;

import android.content.DialogInterface;

/**
 * The check's progress went away (the user closed it, or a new check replaced it): the running
 * check is cancelled and its log is no longer mailed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {

    final AboutUsActivity activity;

    DialogDismissListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.checkResult != null) {
            activity.checkResult.cancel();
        }
        activity.checking = true;
    }
}
