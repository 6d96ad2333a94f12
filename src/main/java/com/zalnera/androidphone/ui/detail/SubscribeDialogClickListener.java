/*
 * Handles a click on a SubscribeActivity dialog, whichever button index is given, by resetting the
 * activity's selection and then deleting the selected entries, in that order.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SubscribeDialogClickListener implements OnClickListener {
    final SubscribeActivity activity;

    SubscribeDialogClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.resetSelection();
        this.activity.deleteSelected();
    }
}
