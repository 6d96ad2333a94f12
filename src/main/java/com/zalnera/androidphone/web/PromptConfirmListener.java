/*
 * Settles a JavaScript prompt when its positive button is clicked, by calling confirm() on the
 * JsPromptResult that CommonChromeClient.onJsPrompt passed in.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class PromptConfirmListener implements DialogInterface.OnClickListener {
    final CommonChromeClient chromeClient;
    final JsPromptResult result;

    PromptConfirmListener(CommonChromeClient chromeClient, final JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
