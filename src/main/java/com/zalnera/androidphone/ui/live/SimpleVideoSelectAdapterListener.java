/*
 * Receives a video picked in the adapter and hands it to the fragment's reportVideo.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.model.jsondata.NewLiveList;

class SimpleVideoSelectAdapterListener implements SimpleVideoSelectListener {
    final TVStationSimpleContentFragment fragment;

    SimpleVideoSelectAdapterListener(TVStationSimpleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSelected(NewLiveList.NewVideo video) {
        fragment.reportVideo(video);
    }
}
