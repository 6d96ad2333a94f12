/*
 * Receives share outcomes for a ShareDetailActivity. OAuth results pass straight to its
 * resultListener. A share result first dismisses the progress dialog, re-enables the OK button and
 * finishes the activity, and is then forwarded.
 */
package com.zalnera.androidphone.ui.share;

class ShareDetailCallback implements ShareListener {

    final ShareDetailActivity activity;

    ShareDetailCallback(ShareDetailActivity activity) {
        this.activity = activity;
    }

    public void onOAuthResult(int resultCode, String url) {
        if (activity.resultListener != null) {
            activity.resultListener.onOAuthResult(resultCode, url);
        }
    }

    public void onShareResult(int platform, int resultCode, String result) {
        activity.progressDialog.dismiss();
        activity.okButton.setEnabled(true);
        activity.finish();
        if (activity.resultListener != null) {
            activity.resultListener.onShareResult(platform, resultCode, result);
        }
    }
}
