package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import android.widget.TextView;

/**
 * Holds the text views of one group header in the history list.
 */
class HistoryGroupHolder {
    public TextView dateText;
    final HistoryFragment fragment;
    public TextView resultText;
    public TextView titleText;
    public TextView venueText;

    HistoryGroupHolder(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
