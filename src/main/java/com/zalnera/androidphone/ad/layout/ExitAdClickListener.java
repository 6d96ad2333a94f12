package com.zalnera.androidphone.ad.layout;

import android.view.View;

/**
 * The exit ad's picture: posts a click (message 11) for the current impression; the handler shows
 * the ad's page.
 */
class ExitAdClickListener implements View.OnClickListener {

    final ExitPageAdView adView;

    ExitAdClickListener(ExitPageAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.handler.sendMessage(adView.handler.obtainMessage(11, adView.adIndex, 0, null));
    }
}
