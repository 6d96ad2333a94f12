package com.zalnera.androidphone.ad.layout;

import android.view.View;

/**
 * The ad page's close button: takes the page away.
 */
class AdWebCloseListener implements View.OnClickListener {

    final AdWebView webView;

    AdWebCloseListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        webView.close();
    }
}
