package com.zalnera.androidphone.ui;

import android.view.View;

/**
 * Takes the taps on the common-issue panel so they do not reach the form under it (as the
 * feedback dialog does).
 */
class FeedbackCommonIssueClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackCommonIssueClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
