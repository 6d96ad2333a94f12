/*
 * Opens the share dialog for an ad page when clicked. It shares the normalised shareUrl with the
 * web view's title, or an empty title when none is set, and sends results to the web view's
 * shareListener.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.utils.UrlParamUtils;

class ShareClickListener implements View.OnClickListener {
    
    final AdWebView webView;
    final String shareUrl;
    ShareClickListener(AdWebView webView, String shareUrl){
        this.webView = webView;
        this.shareUrl = shareUrl;
    }
    
    @Override
    public void onClick(View v) {
        
        ShareParam p = new ShareParam(4, UrlParamUtils.normalize(shareUrl),
                webView.title == null ? "" : webView.title);
        new ShareDialog(webView.context, p, webView.shareListener).show();
        
        LogUtils.error("share url: " + shareUrl + " title: " + webView.title);
    }
}
