/*
 * On click, posts the same empty message code 9 to the start-page ad view's handler, with no
 * arguments.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class StartPageAdCloseListener implements View.OnClickListener {

    final StartPageAdView view;

    StartPageAdCloseListener(StartPageAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.handler.sendEmptyMessage(9);
    }

}
