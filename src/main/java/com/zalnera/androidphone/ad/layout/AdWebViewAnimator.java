package com.zalnera.androidphone.ad.layout;

/**
 * Brings an ad's web page onto the screen and takes it away again (AdWebView.load slides it in,
 * its close button and a started download slide it out).
 */
interface AdWebViewAnimator {

    void slideIn(AdWebView webView);

    void slideOut(AdWebView webView);
}
