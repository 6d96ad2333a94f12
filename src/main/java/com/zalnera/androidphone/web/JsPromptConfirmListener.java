/*
 * A dialog button handler for a page's prompt box: a press confirms the JsPromptResult it was
 * built with, so the page's waiting call returns.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * The prompt's OK button: the page's prompt() goes on.
 */
class JsPromptConfirmListener implements DialogInterface.OnClickListener {

    final CommonWebChromeClient chromeClient;
    final JsPromptResult result;

    JsPromptConfirmListener(CommonWebChromeClient chromeClient, JsPromptResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The no-argument confirm passes along no text of this listener's own.
        result.confirm();
    }
}
