package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.widget.TextView;

/**
 * Holds the text views of one past-match row in the history list.
 */
class HistoryItemHolder {
    public TextView awayText;
    public TextView homeText;
    public TextView nameText;
    public TextView scoreText;
    public TextView timeText;
    final HistoryFragment fragment;

    HistoryItemHolder(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
