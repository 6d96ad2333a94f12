/*
 * Dismisses the given like/dislike dialog on click, without calling its listener.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final LikeDislikeDialog dialog;

    CancelClickListener(LikeDislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
