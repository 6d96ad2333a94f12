/*
 * Opens the share dialog for a web page when its view is clicked, using the share URL and text
 * fixed at construction.
 */
package com.zalnera.androidphone.web;

import android.view.View;

import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.utils.UrlParamUtils;

class ShareClickListener implements View.OnClickListener {
    final CommonWebView2 webView;
    final String shareText;
    final String shareUrl;

    ShareClickListener(CommonWebView2 webview, String shareUrl, String shareText) {
        this.webView = webview;
        this.shareUrl = shareUrl;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        // The URL passes through UrlParamUtils.formatUrl at click time, not at construction. The
        // dialog reports back through the webview's shareListener as it stands at that moment.
        new ShareDialog(
                this.webView.context,
                new ShareParam(
                        4,
                        UrlParamUtils.formatUrl(this.shareUrl),
                        this.shareText
                ),
                this.webView.shareListener
        ).show();
    }
}
