/*
 * Handles log check and upload outcomes for AboutUsActivity. An error dismisses the progress
 * display and shows a failure toast. A ready log file goes to sendLogEmail unless the activity's
 * checking flag is set; a null result shows the same toast instead. onResult and onSuccess only
 * write to the log.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.check.CheckCallback;
import com.zalnera.androidphone.ui.check.CheckResult;

class UploadLogCallback implements CheckCallback {

    final AboutUsActivity aboutUsActivity;

    UploadLogCallback(AboutUsActivity activity) {
        aboutUsActivity = activity;
    }

    @Override
    public void onResult(CheckResult result) {
        LogUtils.error("Sam : " + result.message);
    }

    @Override
    public void onError(Exception e) {
        aboutUsActivity.dismissProgress();
        aboutUsActivity.showToast(aboutUsActivity.getString(R.string.check_log_failed));
    }

    @Override
    public void onSuccess(String uploadId) {
        // Only the exact string 1 counts as a successful upload.
        if ("1".equals(uploadId)) {
            LogUtils.error("Sam : upload feedback log success!");
        } else {
            LogUtils.error("Sam : upload feedback log failure!");
        }
    }

    @Override
    public void onFileReady(String result) {
        // While checking is true the call does nothing, and the progress display stays shown.
        if (!aboutUsActivity.checking) {
            aboutUsActivity.dismissProgress();
            if (result == null) {
                aboutUsActivity.showToast(aboutUsActivity.getString(R.string.check_log_failed));
            } else {
                aboutUsActivity.sendLogEmail(result);
            }
        }
    }
}
