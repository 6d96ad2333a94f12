/*
 * Cancels a JavaScript prompt's JsPromptResult when the dialog's negative button is clicked, so
 * the page's prompt call returns null instead of text.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptCancelListener implements DialogInterface.OnClickListener {
    final CommonChromeClient chromeClient;
    final JsPromptResult result;

    PromptCancelListener(CommonChromeClient chromeClient, final JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }
}
