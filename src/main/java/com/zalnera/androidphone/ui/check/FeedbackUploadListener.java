/*
 * Check callback that logs each outcome and, once a log file is ready, hands its path to the
 * uploader's manager together with the uploader's result and listener. Those fields are read when
 * onFileReady fires, so they must be set on the ModuleChecker by then.
 */
package com.zalnera.androidphone.ui.check;

import com.zalnera.android.util.LogUtils;

class FeedbackUploadListener implements CheckCallback {

    final ModuleChecker uploader;

    FeedbackUploadListener(ModuleChecker uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResult(CheckResult msg) {
        LogUtils.error("Theo : " + msg.message);
    }

    @Override
    public void onError(Exception e) {
        LogUtils.error("Theo : " + e.toString());
    }

    @Override
    public void onSuccess(String result) {
        // Only the exact string "1" counts as success; null or any other value logs failure.
        if ("1".equals(result)) {
            LogUtils.error("Theo : upload feedback log success!");
        } else {
            LogUtils.error("Theo : upload feedback log failure!");
        }
    }

    @Override
    public void onFileReady(String logPath) {
        // 日志文件就绪后交给上传器上传 (under the id the feedback report was given)
        uploader.manager.uploadFeedback(uploader.result, logPath, uploader.listener);
    }

}
