/*
 * Handles the half-screen danmu option, the mirror of the full-screen handler. It highlights the
 * half view, dims the full view, then stores and applies position 1.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.androidpad.R;

class DanmuHalfClickListener implements View.OnClickListener {

    final PlayerDialogs owner;
    final TextView halfView;
    final TextView fullView;

    DanmuHalfClickListener(PlayerDialogs owner, TextView halfView, TextView fullView) {
        this.owner = owner;
        this.halfView = halfView;
        this.fullView = fullView;
    }
    
    @Override
    public void onClick(View v) {
        halfView.setTextColor(0xff00adef);
        halfView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_half_on, 0, 0);
        fullView.setTextColor(0xffffffff);
        fullView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_full_off, 0, 0);

        // Saving to PlayerSettings lets showSettings read 1 when it builds the dialog, and it then
        // draws the half option as chosen.
        PlayerSettings.setDanmuPos(owner.controller.context, 1);
        owner.controller.playerCallback.setDanmuPosition(1);
    }
}
