/*
 * Turns a click on a float page ad into message 11 on the ad view's handler, with the view's
 * current adIndex in arg1.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class FloatPageClickListener implements View.OnClickListener {
    
    final FloatPageAdView adView;
    FloatPageClickListener(FloatPageAdView adView){
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        adView.handler.sendMessage(adView.handler.obtainMessage(
                11, adView.adIndex, 0,
                null));
    }
}
