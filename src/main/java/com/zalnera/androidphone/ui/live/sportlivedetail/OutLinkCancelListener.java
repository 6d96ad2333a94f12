/*
 * Dialog button handler that only dismisses the dialog; showOutLinkDialog uses it as the negative
 * button of the out-link confirmation.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.DialogInterface;

class OutLinkCancelListener implements DialogInterface.OnClickListener {
    final SportsTicketHelper helper;

    OutLinkCancelListener(SportsTicketHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
