/*
 * Keeps the fragment's highlighted channel in step with playback by passing the vid of each new
 * live play item to updateChannel.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.abstract_detail.PlayItemListenerAdapter;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class SimpleContentPlayItemListener extends PlayItemListenerAdapter {
    final TVStationSimpleContentFragment fragment;

    SimpleContentPlayItemListener(TVStationSimpleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayItemChanged(PlayItem item) {
        super.onPlayItemChanged(item);
        // Items without a live video leave the channel unchanged.
        if (item != null && item.liveVideo != null) {
            fragment.updateChannel(item.liveVideo.getVid());
        }
    }
}
