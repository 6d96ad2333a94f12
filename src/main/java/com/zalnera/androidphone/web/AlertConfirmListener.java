/*
 * Resolves a page's JavaScript alert when the dialog's button is clicked. It confirms the JsResult
 * it was built with, so the page's script can continue.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class AlertConfirmListener implements DialogInterface.OnClickListener {
    final CommonChromeClient chromeClient;
    final JsResult result;

    AlertConfirmListener(CommonChromeClient chromeClient, final JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
