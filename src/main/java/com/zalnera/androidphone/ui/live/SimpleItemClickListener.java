/*
 * Forwards a tap on a row to the adapter's selection listener.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.model.jsondata.NewLiveList;

class SimpleItemClickListener implements View.OnClickListener {
    final TVStationSimpleAdapter adapter;
    final NewLiveList.NewVideo video;

    SimpleItemClickListener(TVStationSimpleAdapter adapter, NewLiveList.NewVideo video) {
        this.adapter = adapter;
        this.video = video;
    }

    public void onClick(View v) {
        // Nothing happens when no listener is set or the tapped video is already the selected one,
        // so reselecting does not fire again.
        if (this.adapter.listener != null && this.adapter.selectedVid != this.video.vid) {
            this.adapter.listener.onVideoSelected(this.video);
        }
    }
}
