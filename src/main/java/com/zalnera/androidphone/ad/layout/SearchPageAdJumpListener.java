/*
 * Turns a click into message code 11 on the search-page ad view's handler, with the ad index as
 * arg1 and no payload.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class SearchPageAdJumpListener implements View.OnClickListener {

    final SearchPageAdView view;

    SearchPageAdJumpListener(SearchPageAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.handler.sendMessage(view.handler.obtainMessage(11, view.adIndex,
                0, null));

    }

}
