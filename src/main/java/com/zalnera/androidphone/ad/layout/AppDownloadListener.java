/*
 * Download callback for an ad web view that lets the base class handle a newly added task, then
 * opens the app download management page on the web view's context.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;

class AppDownloadListener extends SimpleOnDownloadListener{

    final AdWebView webView;
    AppDownloadListener(AdWebView webView){
        this.webView = webView;
    }
    
    @Override
    public void onTaskAdd(int id) {
        super.onTaskAdd(id);
        DownloadAppManageActivity.openCachePage(webView.context, -1);
    }
}
