/*
 * Tracks page loads for a CommonWebView and decides which navigations the app takes over. Page
 * start shows progress, hides the error view and marks loading; page finish sets share data and
 * title, runs queued scripts, refreshes the toolbar, clears the error flag and notifies the
 * page-state listener. Navigation requests pass through three handlers in turn before WebView may
 * load them itself.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.net.URL;

class CommonWebViewClient extends WebViewClient {

    final CommonWebView webView;

    CommonWebViewClient(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null) {
            String title = view.getTitle();
            LogUtils.debug("alex_webview_url:" + url);
            LogUtils.debug("alex_webview_title:" + title);
            // Default share data is set only when the page has not supplied custom share settings.
            if (!webView.isCustomShare) {
                webView.setDefaultShareInfo(url, title);
            }

            if (!TextUtils.isEmpty(title)) {

                try {
                    URL weburl = new URL(url);
                    // Skips titles that are just the address: the title must differ from the URL
                    // and must not start with its authority, compared case-sensitively, so with
                    // authority 'shop' the title 'shop/list' is skipped but 'Shop list' is shown;
                    // a malformed URL throws and leaves the title unchanged.
                    if (!title.equals(url)
                            && !title.startsWith(weburl.getAuthority())) {
                        webView.setTitleText(webView.receivedError ? "" : title);
                    }
                } catch (Exception e) {
                }
            }

            webView.jsCallQueue.flushPendingJs(view);
        }

        webView.progressView.setVisibility(View.GONE);
        if (webView.toolBar != null)
            webView.toolBar.updateButtons();

        // Cleared only after the title step has read it, so an error page gets a blank title and
        // the next page starts without the error state.
        webView.receivedError = false;
        if (webView.pageStateListener != null)
            webView.pageStateListener.onPageEnd(url);

        if (webView.watchLoading) {
            webView.isLoading = false;
        }

        webView.getWebviewSettings().setBlockNetworkImage(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.progressView.setVisibility(View.VISIBLE);
        LogUtils.debug("alex_webview_onPageStarted:" + webView.receivedError);
        if (webView.errorView != null)
            webView.errorView.setVisibility(View.GONE);
        if (webView.pageStateListener != null)
            webView.pageStateListener.onPageStart(url);

        if (webView.watchLoading) {
            webView.isLoading = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

        super.onReceivedError(view, errorCode, description, failingUrl);

        webView.receivedError = true;

        LogUtils.error("alex_webview_onReceivedError:" + webView.receivedError + ","
                + errorCode + "," + description);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        LogUtils.info("onReceivedSslError");
        // Any SSL error cancels the load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is swallowed: returning true keeps WebView from loading anything.
        if (url == null) {
            return true;
        }

        if ((webView.context instanceof Activity)
                && new CMBKeyboardFunc((Activity) webView.context).HandleUrlCall(
                webView.webView, url)) {
            return true;
        }

        if (PageLinkRouter.handleOauthLogin(webView.context, url))
            return true;

        // Component results are dropped by the no-op callback; false from dispatchUrl lets WebView
        // load the URL itself.
        return WebComponentManager.getInstance().dispatchUrl(webView.webView, webView.webContext, url, new NoOpWebCallback(this));
    }
}
