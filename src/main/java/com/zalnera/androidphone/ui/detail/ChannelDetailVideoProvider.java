/*
 * Gives ActivityComponent consumers access to the video list held by a
 * ChannelDetailContentFragment.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.ui.abstract_detail.ActivityComponent;

import java.util.ArrayList;

public final class ChannelDetailVideoProvider implements ActivityComponent {
    final ChannelDetailContentFragment fragment;

    public ChannelDetailVideoProvider(ChannelDetailContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the fragment's own list reference, so callers see later changes to it and any change
     * they make reaches the fragment.
     */
    public ArrayList<VideoEx> getVideos() {
        return this.fragment.videoList;
    }
}
