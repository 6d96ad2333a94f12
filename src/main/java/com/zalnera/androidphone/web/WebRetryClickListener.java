package com.zalnera.androidphone.web;

import android.view.View;

/**
 * The failure notice: a tap loads the page again.
 */
class WebRetryClickListener implements View.OnClickListener {

    final CommonWebView webView;

    WebRetryClickListener(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        webView.retry();
    }
}
