/*
 * Handles the style2 danmu option, the reverse of the style1 handler. style2View gets the
 * highlight color and its "on" icon, style1View turns white with its "off" icon, and true is
 * stored and sent to setDanmuSingleLine.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.androidpad.R;

class DanmuOverlapYesListener implements View.OnClickListener {

    final PlayerDialogs owner;
    final TextView style2View;
    final TextView style1View;

    DanmuOverlapYesListener(PlayerDialogs owner, TextView style2View, TextView style1View) {
        this.owner = owner;
        this.style2View = style2View;
        this.style1View = style1View;
    }

    @Override
    public void onClick(View v) {
        style2View.setTextColor(0xff00adef);
        style2View.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style2_on, 0, 0);
        style1View.setTextColor(0xffffffff);
        style1View.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style1_off, 0, 0);

        // showSettings reads this stored true as trackStatus to decide which overlap option to
        // highlight.
        PlayerSettings.setDanmuSingle(owner.controller.context, true);
        owner.controller.playerCallback.setDanmuSingleLine(true);
    }

}
