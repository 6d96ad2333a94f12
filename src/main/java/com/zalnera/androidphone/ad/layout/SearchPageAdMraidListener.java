/*
 * Routes MRAID callbacks from a search-page ad to its view. Close posts message code 9 with the ad
 * index, and open and expand requests reach openUrl. The close button is hidden when the ad uses
 * its own close control.
 */
package com.zalnera.androidphone.ad.layout;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.ad.mraid.MraidCallback;
import com.zalnera.android.ad.mraid.MraidProperties;

class SearchPageAdMraidListener implements MraidCallback {

    final SearchPageAdView view;

    SearchPageAdMraidListener(SearchPageAdView view) {
        this.view = view;
    }

    @Override
    public void onClose() {
        view.handler.sendMessage(view.handler.obtainMessage(9, view.adIndex, 0, null));
    }

    @Override
    public void onOpen(String url) {
        view.openUrl(url);
    }

    @Override
    public void onExpand(String path, MraidProperties properties) {
        // A null or empty path is ignored, so the view is neither marked shown nor asked to open
        // anything.
        if (!TextUtils.isEmpty(path)) {
            view.shown = true;
            view.openUrl(path);
        }
    }

    @Override
    public void onResize() {
    }

    @Override
    public void useCustomClose(boolean show) {
        if (!show) {
            view.closeButton.setVisibility(View.VISIBLE);
        } else {
            view.closeButton.setVisibility(View.GONE);
        }
    }

}
