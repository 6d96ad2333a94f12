/*
 * On click, posts empty message code 9 to the start-page ad view's handler, without any ad index.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class StartPageAdClickListener implements View.OnClickListener {

    final StartPageAdView view;

    StartPageAdClickListener(StartPageAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.handler.sendEmptyMessage(9);
    }
}
