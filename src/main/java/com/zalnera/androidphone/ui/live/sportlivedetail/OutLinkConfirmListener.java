/*
 * Positive button of the out-link confirmation: it passes the stored url to the helper's
 * openLinkInBrowser, which chooses between the in-app web page and the system browser.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.DialogInterface;

class OutLinkConfirmListener implements DialogInterface.OnClickListener {
    final SportsTicketHelper helper;
    final String url;

    OutLinkConfirmListener(SportsTicketHelper helper, String url) {
        this.helper = helper;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.openLinkInBrowser(url);
    }
}
