/*
 * Click listener whose onClick is empty, so clicks on the views it is set on have no effect.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final AdWebView webView;
    NoOpClickListener(AdWebView webView) {
        this.webView = webView;
    }
    
	@Override
	public void onClick(View v) {
        
    }
}
