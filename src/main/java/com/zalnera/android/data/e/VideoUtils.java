package com.zalnera.android.data.e;

import com.zalnera.android.data.i.DMCEvent;
import com.zalnera.android.data.i.OnDemandVideo;

/** The title of a download from another device: the channel, then the episode when it differs. */
public class VideoUtils {

    private VideoUtils() {
    }

    public static String buildTitle(OnDemandVideo video, DMCEvent event) {
        String channel = video == null ? null : video.getChannelName();
        String episode = event == null ? null : event.getVideoName();
        if (channel == null || channel.length() == 0) {
            return episode == null ? "" : episode;
        }
        if (episode == null || episode.length() == 0 || episode.equals(channel)) {
            return channel;
        }
        return channel + " " + episode;
    }
}
