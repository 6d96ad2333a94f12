/*
 * Runs a fixed script in the activity's web view by loading it as a javascript: URL. Nothing
 * happens while webView is null.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class WebJsClickListener implements View.OnClickListener {

    final CategoryWebActivity activity;
    final String script;

    WebJsClickListener(CategoryWebActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.webView.loadUrl("javascript:" + script);
        }
    }

}
