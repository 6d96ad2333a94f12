/*
 * Holds the title text and icon image of one search-history row, along with the adapter that
 * created it.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
    final SearchHistoryViewAdapter adapter;
    TextView titleView;
    ImageView iconView;

    HistoryViewHolder(SearchHistoryViewAdapter adapter) {
        this.adapter = adapter;
    }
}
