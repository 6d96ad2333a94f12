/*
 * Checks and submits the feedback dialog's form when the commit button is clicked. It needs a
 * selected issue tab or non-blank typed text, plus a non-blank contact and an available network;
 * if any of these is missing it shows a toast and stops. Otherwise it builds a report from the tab
 * text, the typed content and the contact, passes it to the dialog's submitReport and dismisses
 * the dialog.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

/**
 * 提交事件的监听器
 *
 */
class CommitClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    CommitClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A selected tab is enough on its own, so the typed content may be empty whenever
        // issueTextView is set.
        if (null == dialog.issueTextView && TextUtils.isEmpty(dialog.issueEditText.getText().toString().trim())) {
            ToastUtil.showShortMsg(dialog.context, R.string.feedback_please_select_or_input);
            return;
        }

        if (TextUtils.isEmpty(dialog.contactEditText.getText().toString().trim())) {
            ToastUtil.showShortMsg(dialog.context, R.string.feedback_contact_error);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(dialog.context)) {
            ToastUtil.showShortMsg(dialog.context.getApplicationContext(), R.string.commit_error);
            return;
        }
        String title = "";

        // With no tab selected the title stays empty, and the report then carries only the typed
        // content.
        if (null == dialog.issueTextView) {
            title = "";
        } else {
            title += dialog.issueTextView.getText();
        }

        String content = TextUtils.isEmpty(dialog.issueEditText.getText()) ? "" : dialog.issueEditText.getText().toString();
        String contact = TextUtils.isEmpty(dialog.contactEditText.getText()) ? "" : dialog.contactEditText.getText().toString();
        LogUtils.info("jdoe feedback => " + title + "," + content + "," + contact);
        dialog.submitReport(dialog.buildErrorReport(title, content, contact));
        dialog.dismiss();
    }
}
