/*
 * Closes the owner's infoDialog when it exists and is showing; a click with no dialog or with a
 * hidden one does nothing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class MenuDismissClickListener implements View.OnClickListener {

    final PlayerDialogs owner;

    MenuDismissClickListener(PlayerDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.infoDialog != null && owner.infoDialog.isShowing()) {
            owner.infoDialog.dismiss();
        }
    }
}
