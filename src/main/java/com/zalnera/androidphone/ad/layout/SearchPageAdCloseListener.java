/*
 * Turns a click on the search-page ad into message code 9 on the view's handler, with the ad index
 * as arg1.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

class SearchPageAdCloseListener implements View.OnClickListener {

    final SearchPageAdView view;

    SearchPageAdCloseListener(SearchPageAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.handler.sendMessage(view.handler.obtainMessage(9, view.adIndex,
                0, null));
    }

}
