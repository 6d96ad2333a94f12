/*
 * Runnable that asks DataService for a video's episode intro, keyed by the channel vid and the
 * video title. It marks the vid in the fragment's requestedVids when the returned group contains
 * an item with that title.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.pair.StringPair;

class EpisodeIntroCheckTask implements Runnable {

    final VideoPlayerFragment fragment;

    final ChannelInfo channelInfo;

    final Video video;

    EpisodeIntroCheckTask(VideoPlayerFragment fragment, ChannelInfo channelInfo,
                          Video video) {
        this.fragment = fragment;
        this.channelInfo = channelInfo;
        this.video = video;
    }

    @Override
    public void run() {
        // The vid is turned into a string by appending "": for example, vid 123 gives "123".
        StringPair s = new StringPair(channelInfo.getVid() + "",
                video.getTitle());
        ChannelGroup g = DataService.get(fragment.appContext).
                getDetailEpisodeIntro(s);
        // A null group or a missing title leaves the map untouched, so the vid stays unmarked.
        if (g != null && g.findItem(video.getTitle()) != null) {
            fragment.requestedVids.put(channelInfo.getVid(), true);
        }
    }
}
