/*
 * Answers a page alert when its dialog's positive button is pressed: it confirms the held
 * JsResult, letting the page's blocked alert call return.
 */
package com.zalnera.androidphone.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {

    final CommonWebChromeClient chromeClient;
    final JsResult result;

    JsAlertClickListener(CommonWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
