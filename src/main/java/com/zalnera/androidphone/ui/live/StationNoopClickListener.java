/*
 * Click handler for station rows whose onClick does nothing.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class StationNoopClickListener implements View.OnClickListener {
    final TVStationContentAdapter adapter;

    StationNoopClickListener(TVStationContentAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
    }
}
