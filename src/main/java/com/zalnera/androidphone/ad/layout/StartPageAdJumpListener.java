/*
 * On click, posts message code 11 to the start-page ad view's handler, with the ad index as arg1.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class StartPageAdJumpListener implements View.OnClickListener {

    final StartPageAdView view;

    StartPageAdJumpListener(StartPageAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.handler.sendMessage(view.handler.obtainMessage(11, view.adIndex,
                0, null));
    }

}
