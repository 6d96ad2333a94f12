/*
 * Updates the dialog's counter after every edit with the field's current length over 100. Nothing
 * here caps the text, so 150 characters read "150/100".
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts what the user typed as the feedback text against its 100 characters ("12/100").
 */
class IssueTextWatcher implements TextWatcher {
    final FeedbackDialog dialog;

    IssueTextWatcher(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after insertions and deletions alike, so the count follows every edit.
        dialog.issueCountView.setText(s.length() + "/100");
    }
}
