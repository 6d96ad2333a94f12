/*
 * Receives the results of the feedback log check for FeedbackDialog. Most callbacks only log, and
 * onSuccess counts a response of "1" as a successful upload.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.check.CheckCallback;
import com.zalnera.androidphone.ui.check.CheckResult;

class FeedbackCheckCallback implements CheckCallback {
    final FeedbackDialog dialog;

    FeedbackCheckCallback(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(CheckResult result) {
        LogUtils.error("Max : " + result.message);
    }

    @Override
    public void onError(Exception e) {
        LogUtils.error("Max : " + e.toString());
    }

    @Override
    public void onSuccess(String response) {
        if ("1".equals(response)) {
            LogUtils.error("Max : upload feedback log success!");
        } else {
            LogUtils.error("Max : upload feedback log failure!");
        }
    }

    @Override
    public void onFileReady(String file) {
        // Once the log file is ready it is uploaded under the static feedback id, and the dialog's
        // checkCallback is passed along to receive the upload's outcome.
        dialog.checkManager.uploadFeedback(FeedbackDialog.feedbackId, file, dialog.checkCallback);
    }
}
