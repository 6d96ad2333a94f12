/*
 * Share listener that ignores OAuth results and shows a toast for each share result.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultAdapter implements ShareListener {

    final AbstractPlayerActivity activity;

    ShareResultAdapter(AbstractPlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onOAuthResult(int type, String msg) {
    }

    @Override
    public void onShareResult(int branch, int result, String msg) {
        // The message text is not used; the toast depends only on branch and result.
        ShareHelper.showShareResultToast(activity, branch, result);
    }
}
