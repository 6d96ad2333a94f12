/*
 * Drives a CommonWebView2 through each page load. onPageStarted shows the loading view and hides
 * the error view, and onReceivedError sets loadFailed. onPageFinished records the page, updates
 * the title, hides the loading view, notifies the listeners and clears loadFailed for the next
 * load. Link navigation goes through shouldOverrideUrlLoading, which offers the URL in turn to the
 * keyboard handler, the OAuth login router and WebComponentManager.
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

class CommonWebViewClient2 extends WebViewClient {
    final CommonWebView2 webView;

    CommonWebViewClient2(CommonWebView2 webview) {
        this.webView = webview;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        if (webview != null) {
            String title = webview.getTitle();
            LogUtils.debug("dev_webview_url:" + url);
            LogUtils.debug("dev_webview_title:" + title);
            // Page history is written unless disablePageRecord is set. It is written before any
            // title filtering, so it keeps the raw title.
            if (!this.webView.disablePageRecord) {
                this.webView.recordPage(url, title);
            }
            if (!TextUtils.isEmpty(title)) {
                try {
                    URL mUrl = new URL(url);
                    // A title that is just the URL, or starts with the URL's authority, is
                    // skipped, so an address is not shown as a title. For a page at host h whose
                    // title is h plus its path, no update happens. A malformed URL throws and is
                    // swallowed, which also leaves the title alone.
                    if (!(title.equals(url) || title.startsWith(mUrl.getAuthority()))) {
                        CommonWebView2 commonWebView2 = this.webView;
                        if (this.webView.loadFailed) {
                            title = "";
                        }
                        commonWebView2.updateTitle(title);
                    }
                } catch (Exception e) {
                }
            }
            this.webView.pageFinishedHandler.onPageFinished(webview);
        }
        // These steps run even when the WebView argument is null, so the loading view is hidden
        // and the listeners are told in every case.
        this.webView.loadingView.setVisibility(View.GONE);
        if (this.webView.loadCompleteListener != null) {
            this.webView.loadCompleteListener.onLoadComplete();
        }
        // loadFailed is cleared only after the title logic above has read it, so an error reported
        // during this load still blanks its title.
        this.webView.loadFailed = false;
        if (this.webView.pageLoadListener != null) {
            this.webView.pageLoadListener.onPageFinished(url);
        }
        if (this.webView.trackLoadingState) {
            this.webView.loading = false;
        }
        // Network image loading is switched back on once the page has finished.
        this.webView.getWebviewSettings().setBlockNetworkImage(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.webView.loadingView.setVisibility(View.VISIBLE);
        LogUtils.debug("dev_webview_onPageStarted:" + this.webView.loadFailed);
        if (this.webView.errorView != null) {
            this.webView.errorView.setVisibility(View.GONE);
        }
        if (this.webView.pageLoadListener != null) {
            this.webView.pageLoadListener.onPageStarted(url);
        }
        if (this.webView.trackLoadingState) {
            this.webView.loading = true;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only the flag is set here. onPageFinished and CommonChromeClient.onReceivedTitle read it
        // to blank the title.
        this.webView.loadFailed = true;
        LogUtils.error("dev_webview_onReceivedError:" + this.webView.loadFailed + "," + errorCode + "," + description);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslerror) {
        LogUtils.info("onReceivedSslError");
        // Every SSL error cancels the load, so such a page does not load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is reported as handled, so WebView loads nothing.
        if (url == null) {
            return true;
        }
        // Handlers are tried in order, and the first to claim the URL stops the chain. A false
        // from WebComponentManager lets WebView load the URL itself, and EmptyJsCallback discards
        // any component result.
        if ((this.webView.context instanceof Activity) && new CMBKeyboardFunc((Activity) this.webView.context).HandleUrlCall(
                this.webView.webView,
                url
        )) {
            return true;
        }
        if (PageLinkRouter.handleOauthLogin(this.webView.context, url)) {
            return true;
        }
        return WebComponentManager.getInstance().dispatchUrl(this.webView.webView, this.webView.webContext, url, new EmptyJsCallback(this));
    }
}
