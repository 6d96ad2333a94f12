/*
 * Holds the title and subtitle views of one text row, together with its owning adapter.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.TextView;

class StationTextHolder {

    final TVStationContentAdapter adapter;
    TextView titleView;
    TextView subtitleView;

    StationTextHolder(TVStationContentAdapter adapter) {
        this.adapter = adapter;
    }
}
