/*
 * Share listener for a CommonWebView2 that shows a result toast in the view's context after each
 * share and ignores OAuth results.
 */
package com.zalnera.androidphone.web;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultAdapter implements ShareListener {

    final CommonWebView2 webView;

    ShareResultAdapter(CommonWebView2 webView) {
        this.webView = webView;
    }

    @Override
    public void onOAuthResult(int platform, String err) {
    }

    @Override
    public void onShareResult(int platform, int result, String error) {
        ShareHelper.showShareResultToast(webView.context, platform, result);
    }

}
