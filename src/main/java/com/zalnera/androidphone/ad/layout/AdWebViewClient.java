/*
 * WebView client for an ad web view. After each page load it notifies the page listener and
 * updates the share target with the loaded URL. It cancels loading on any SSL error and lets the
 * WebView itself load only http and https links.
 */
package com.zalnera.androidphone.ad.layout;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.android.util.LogUtils;

class AdWebViewClient extends WebViewClient {
    final AdWebView webView;
    AdWebViewClient(AdWebView webView){
        this.webView = webView;
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        LogUtils.info("adlog: webview onPageFinished: ");
		if(view != null){
            if(webView.pageListener!=null)
                webView.pageListener.onPageLoaded();      
            
            webView.setShare(url);
        }
    }
    
    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError ssl)
    {
        LogUtils.info("adlog: onReceivedSslError");
        // Cancelling instead of proceeding means a page with a certificate error is not shown.
        sslerrorhandler.cancel();
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        
        boolean ret = false;
        // Returning true tells the WebView not to load the URL, and nothing else is done with it
        // here. So null links and any scheme other than http(s) are simply not followed. The
        // scheme check ignores case and surrounding spaces.
        if(url != null){
            url = url.toLowerCase().trim();
            if(url.startsWith("http://")||url.startsWith("https://")){
                ret=false;
            }else{
                ret=true;
            }
        }else{
            ret=true;
        }
        
        return ret;
    }
}
