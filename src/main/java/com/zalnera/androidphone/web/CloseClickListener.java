/*
 * Closes the screen hosting a CommonWebView2 when its view is clicked, by finishing the webview's
 * context as an Activity.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.util.LogUtils;

class CloseClickListener implements View.OnClickListener {
    final CommonWebView2 webView;

    CloseClickListener(CommonWebView2 webview) {
        this.webView = webview;
    }

    @Override
    public void onClick(View v) {
        // If the context is not an Activity, the cast throws, and the exception is logged instead
        // of escaping the click handler.
        try {
            ((Activity) this.webView.context).finish();
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }
}
