/*
 * Closes the share dialog on click. showShare gives it to the panel it builds for that dialog.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final PlayerDialogs owner;

    DismissClickListener(PlayerDialogs owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.shareDialog.dismiss();
    }
}
