/*
 * Installs itself as the WebViewClient and, after every history update of the WebView, loads a
 * javascript: URL that sets a fixed numeric sakey property on the page's navigator object.
 */
package com.mivaro.newstatistics;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.newstatistics.tools.Logger;

final class SakeyWebViewClient extends WebViewClient {
    final WebView webView;

    SakeyWebViewClient(WebView view) {
        this.webView = view;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        Logger.info("StatisticsTools", "doUpdateVisitedHistory");
        // This uses the stored view rather than the callback argument; registerBridge passes the
        // same WebView to both.
        this.webView.loadUrl("javascript:navigator.sakey = 2001;");
    }
}
