package com.zalnera.androidphone.web.component;

import android.webkit.WebView;

/**
 * Runs a page callback on the screen's thread (the page's scripts call the app from another).
 */
class JsCallbackRunnable implements Runnable {

    final WebView webView;
    final String script;

    JsCallbackRunnable(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        webView.loadUrl(script);
    }
}
