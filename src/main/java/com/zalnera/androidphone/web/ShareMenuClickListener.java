/*
 * On tap, opens a share dialog for the stored share parameters, limited to their display
 * platforms, with reporting switched by the view's flag; when the page set custom sharing, the
 * view's share-status listener is then told of the click.
 */
package com.zalnera.androidphone.web;

import android.view.View;

import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;

class ShareMenuClickListener implements View.OnClickListener {

    final CommonWebView webView;
    final ShareParam shareParam;

    ShareMenuClickListener(CommonWebView webView, ShareParam shareParam) {
        this.webView = webView;
        this.shareParam = shareParam;
    }

    @Override
    public void onClick(View v) {
        ShareDialog shareDialog = new ShareDialog(webView.context, shareParam, webView.shareListener, shareParam.getDisplayPlatforms());
        shareDialog.setReportEnabled(webView.shareReportEnabled);
        shareDialog.show();
        if (webView.isCustomShare) {
            webView.shareStatusListener.onClick();
        }
    }

}
