/*
 * On tap, opens a share dialog in the view's context for the fixed share URL and for the share
 * text after it passes through UrlParamUtils.appendParams, using type code 4 and reporting results
 * to the view's share listener.
 */
package com.zalnera.androidphone.web;

import android.view.View;

import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.utils.UrlParamUtils;

class ShareButtonListener implements View.OnClickListener {

    final CommonWebView webView;
    final String shareText;
    final String shareUrl;

    ShareButtonListener(CommonWebView webView, String shareText, String shareUrl) {
        this.webView = webView;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        ShareParam shareParam = new ShareParam(4,
                UrlParamUtils.appendParams(shareText), shareUrl);
        new ShareDialog(webView.context, shareParam, webView.shareListener).show();
    }
}
