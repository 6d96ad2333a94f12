/*
 * A dialog button handler for a page's prompt box: a press cancels the JsPromptResult it was built
 * with, ending the page's wait.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * The prompt's cancel button: the page's prompt() answers null.
 */
class JsPromptCancelListener implements DialogInterface.OnClickListener {

    final CommonWebChromeClient chromeClient;
    final JsPromptResult result;

    JsPromptCancelListener(CommonWebChromeClient chromeClient, JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling instead of confirming sends the page no text.
        result.cancel();
    }
}
