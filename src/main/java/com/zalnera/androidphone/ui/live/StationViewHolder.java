/*
 * Holds the title, subtitle and time views of one program row, together with its owning adapter.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.TextView;

class StationViewHolder {
    final TVStationContentAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    TextView timeView;

    StationViewHolder(TVStationContentAdapter adapter) {
        this.adapter = adapter;
    }
}
