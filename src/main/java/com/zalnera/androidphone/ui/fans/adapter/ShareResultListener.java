/*
 * Receives share outcomes from the share dialog. It shows a toast for the platform and error code
 * through ShareHelper, using the context of the adapter behind its click listener.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultListener implements ShareListener {
    final ShareClickListener clickListener;

    ShareResultListener(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onOAuthResult(int platformTag, String token) {

    }

    @Override
    public void onShareResult(int platformTag, int errorCode, String errorMsg) {
        ShareHelper.showShareResultToast(clickListener.adapter.context, platformTag, errorCode);
    }
}
