/*
 * Refreshes a length counter on the feedback screen after every edit of the issue text.
 */
package com.zalnera.androidphone.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the issue box's counter ("n/100") up with what is typed. */
class FeedbackIssueTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackIssueTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the current length over a fixed 100, and a null editable counts as 0,
        // so an emptied box reads "0/100".
        activity.issueCountText.setText((s == null ? 0 : s.length()) + "/100");
    }
}
