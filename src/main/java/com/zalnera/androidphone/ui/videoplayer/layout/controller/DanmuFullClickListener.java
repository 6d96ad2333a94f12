/*
 * Handles the full-screen danmu option. It marks the full view as chosen and the half view as not
 * chosen, then saves position 0 and applies it to the player.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.androidpad.R;

class DanmuFullClickListener implements View.OnClickListener {

    final PlayerDialogs owner;
    final TextView fullView;
    final TextView halfView;

    DanmuFullClickListener(PlayerDialogs owner, TextView fullView, TextView halfView) {
        this.owner = owner;
        this.fullView = fullView;
        this.halfView = halfView;
    }

    @Override
    public void onClick(View v) {
        // 0xff00adef marks the chosen option and opaque white 0xffffffff the other, the same
        // drawing showSettings uses for a stored position 0.
        fullView.setTextColor(0xff00adef);
        fullView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_full_on, 0, 0);
        halfView.setTextColor(0xffffffff);
        halfView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_half_off, 0, 0);

        PlayerSettings.setDanmuPos(owner.controller.context, 0);
        owner.controller.playerCallback.setDanmuPosition(0);
    }
}
