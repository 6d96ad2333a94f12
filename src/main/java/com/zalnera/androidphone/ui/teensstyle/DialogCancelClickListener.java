/*
 * Cancel-button handler for TeensNotifyDialog that always dismisses the dialog first, then tells
 * the callback, if one was supplied, that the user cancelled.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    final TeensNotifyDialog dialog;

    DialogCancelClickListener(TeensNotifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.callback != null){
            dialog.callback.onCancel();
        }
    }
}
