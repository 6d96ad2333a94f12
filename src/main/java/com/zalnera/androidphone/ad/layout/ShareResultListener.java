/*
 * Share callback for an ad web view that shows a result toast through ShareHelper after each share
 * attempt and ignores OAuth results.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultListener implements ShareListener {
    final AdWebView webView;
    ShareResultListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onOAuthResult(int resultCode, String authInfos) {
    }

    @Override
    public void onShareResult(int type, int resultCode, String detail) {
        ShareHelper.showShareResultToast(webView.context, type, resultCode);
    }
}
