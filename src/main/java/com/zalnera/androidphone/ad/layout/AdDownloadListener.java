/*
 * Reacts to a download started inside an ad web view: it logs the request details, slides the ad
 * page out when the web view has an animator, and hands the URL to a BrowserDownloader built on
 * the web view's context.
 */
package com.zalnera.androidphone.ad.layout;

import android.webkit.DownloadListener;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.BrowserDownloader;

public class AdDownloadListener implements DownloadListener {
    final AdWebView webView;
    
    public AdDownloadListener(AdWebView webView){
        this.webView = webView;
    }
    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype,
            long contentLength) {
        LogUtils.error("jsmith " + url + "," + userAgent + "," + contentDisposition + "," + mimetype + "," + contentLength);
        if(webView.animator != null){
            webView.animator.slideOut(webView);
        }
        new BrowserDownloader(webView.context).downloadFile(url);
    }
}
