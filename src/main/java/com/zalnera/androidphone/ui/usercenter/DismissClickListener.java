/*
 * Closes the feedback dialog when its cancel view is clicked; initView attaches it to that view.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    DismissClickListener(FeedbackDialog feedbackDialog) {
        dialog = feedbackDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
