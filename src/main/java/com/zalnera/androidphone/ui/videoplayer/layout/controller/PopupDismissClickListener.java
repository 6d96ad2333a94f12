/*
 * Click listener that dismisses the owner's dlnaDialog, which must be non-null when the click
 * arrives.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

    final PlayerDialogs owner;

    PopupDismissClickListener(PlayerDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dlnaDialog.dismiss();
    }
}
