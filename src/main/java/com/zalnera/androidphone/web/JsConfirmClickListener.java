/*
 * Dialog button handler that accepts a pending JavaScript dialog result whenever its button is
 * clicked.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {

    final CommonWebChromeClient chromeClient;
    final JsResult result;

    JsConfirmClickListener(CommonWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Accepts the result for any clicked button, since the button index is ignored.
        result.confirm();
    }
}
