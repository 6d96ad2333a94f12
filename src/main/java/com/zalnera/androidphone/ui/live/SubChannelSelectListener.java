/*
 * Shows the content for a picked station type by passing its position as text, with the fragment's
 * channel id and false, to showContent.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.ui.live.layout.ChannelSelectListener;

class SubChannelSelectListener implements ChannelSelectListener {
    final TVStationSubContentFragment fragment;

    SubChannelSelectListener(TVStationSubContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStationTypeClick(long position) {
        fragment.showContent(position+"", fragment.channelId, false);
    }
}
