/*
 * Confirms the JsResult of a JavaScript confirm dialog when its positive button is clicked, so the
 * page's confirm call receives true.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    final CommonChromeClient chromeClient;
    final JsResult result;

    ConfirmPositiveListener(CommonChromeClient chromeClient, final JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
