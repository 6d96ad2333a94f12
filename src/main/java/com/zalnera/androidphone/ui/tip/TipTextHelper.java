package com.zalnera.androidphone.ui.tip;

import android.content.Context;

import com.zalnera.androidpad.R;

/**
 * Words of the player's small tips.
 */
public class TipTextHelper {

    /** The button of the countdown tip (the free minutes run out: buy to go on watching). */
    public static String getCountdownText(Context context) {
        return context.getString(R.string.tip_countdown_buy);
    }
}
