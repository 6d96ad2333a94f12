/*
 * On click, reports a like to the dialog's listener and then dismisses the dialog; with no
 * listener set, the click does nothing.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

    final LikeDislikeDialog dialog;

    LikeClickListener(LikeDislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onLikeClick();
            dialog.dismiss();
        }
    }
}
