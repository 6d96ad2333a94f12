/*
 * Declares how to start playing a video list from a given index, with or without auto-play, and
 * how to read back the current play item.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

public interface PlayController {

    void playList(List<Video> videoList, int index, boolean canAutoPlay);

    PlayItem getPlayItem();
}
