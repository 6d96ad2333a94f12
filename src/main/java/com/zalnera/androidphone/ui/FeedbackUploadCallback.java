/*
 * Receives events from the check manager's log collection. When a log file is ready, it uploads it
 * under the static FeedbackActivity.feedbackId and passes itself as the callback, so the upload
 * outcome comes back to onSuccess. Results and errors are only logged.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.check.CheckCallback;
import com.zalnera.androidphone.ui.check.CheckResult;

class FeedbackUploadCallback implements CheckCallback{

    final FeedbackActivity feedbackActivity;

    FeedbackUploadCallback(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onResult(CheckResult result) {
        LogUtils.error("Alex : " + result.message);
    }

    @Override
    public void onError(Exception error) {
        LogUtils.error("Alex : " + error.toString());
    }

    @Override
    public void onSuccess(String obj) {
        // Only a response of exactly "1" counts as success; anything else, including null, is
        // logged as a failure.
        if ("1".equals(obj)) {
            LogUtils.error("Alex : upload feedback log success!");
        } else {
            LogUtils.error("Alex : upload feedback log failure!");
        }
    }

    @Override
    public void onFileReady(String filename) {
        this.feedbackActivity.checkManager.uploadFeedback(FeedbackActivity.feedbackId, filename, this);
    }
}
