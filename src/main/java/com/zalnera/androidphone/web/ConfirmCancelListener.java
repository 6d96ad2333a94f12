/*
 * Cancels the JsResult it holds when its dialog is dismissed without a button, such as by a back
 * press. CommonChromeClient attaches it to alert, confirm and prompt dialogs.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    final CommonChromeClient chromeClient;
    final JsResult result;

    ConfirmCancelListener(CommonChromeClient chromeClient, final JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
