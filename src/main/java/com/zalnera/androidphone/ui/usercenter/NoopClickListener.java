/*
 * Does nothing on click; installed on the common-issue layout so that taps there are consumed.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    NoopClickListener(FeedbackDialog feedbackDialog) {
        dialog = feedbackDialog;
    }

    @Override
    public void onClick(View v) {

    }
}
