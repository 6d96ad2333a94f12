/*
 * Hands each download the page starts to the system: instead of downloading in-app, it opens the
 * URL with an ACTION_VIEW intent from the webview's context.
 */
package com.zalnera.androidphone.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.zalnera.android.util.LogUtils;

class DownloadStartListener implements DownloadListener {
    final CommonWebView2 webView;

    DownloadStartListener(CommonWebView2 webview) {
        this.webView = webview;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long length) {
        // All download details are logged together at error level, comma-separated, before the
        // intent is started.
        LogUtils.error(
                url + "," + userAgent + "," + contentDisposition + "," + mimetype + "," + length);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        this.webView.context.startActivity(intent);
    }
}
