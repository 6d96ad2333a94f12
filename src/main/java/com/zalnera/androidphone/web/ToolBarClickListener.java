/*
 * Does nothing on tap; set on the whole toolbar, it makes the bar clickable so taps on its
 * background are consumed.
 */
package com.zalnera.androidphone.web;

import android.view.View;

class ToolBarClickListener implements View.OnClickListener {

    final WebViewToolBar toolBar;

    ToolBarClickListener(WebViewToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onClick(View v) {
    }
}
