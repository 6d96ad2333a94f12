package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * The alert, confirm or prompt box was dismissed: the page's confirm() answers false, prompt() null.
 */
class JsConfirmCancelListener implements DialogInterface.OnCancelListener {

    final CommonWebChromeClient chromeClient;
    final JsResult result;

    JsConfirmCancelListener(CommonWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
