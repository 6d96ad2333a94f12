/*
 * Click listener that dismisses the owner's settingsDialog, which must already exist when the
 * click arrives.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final PlayerDialogs owner;

    DialogDismissClickListener(PlayerDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.settingsDialog.dismiss();
    }
}
