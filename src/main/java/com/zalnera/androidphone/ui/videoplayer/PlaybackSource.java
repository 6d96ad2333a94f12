/*
 * Supplies the reporter with the context, the current media, the play mode and play item, and
 * stream details such as vvid, ft, bitrate and bwt, all read by fillDacInfo.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;

/**
 * Exposes the playback data needed for DAC reporting.
 */
public interface PlaybackSource {
    Context getContext();

    Video getVideo();

    LiveList.LiveVideo getLiveVideo();

    BoxPlay2 getBoxplay();

    ChannelInfo getChannelInfo();

    PlayItem$PLAYMODE getPlayMode();

    String getVvid();

    String getBitrate();

    /**
     * fillDacInfo treats -1 as no ft and then skips both ft and bitrate.
     */
    int getFt();

    String getBwt();

    String getDacVideoName();

    String getPushId();

    long getDetailCostAndClean();

    PlayItem getPlayItem();
}
