package com.zalnera.android.data.history;

import com.zalnera.android.data.i.VideoSubset;

import java.util.ArrayList;

/**
 * The play history of one TV video (PlayHistoryStore.find): its episodes, each with how far it was
 * watched (getVideoInfo().getPlayedDuration()), and the episode watched last.
 */
public class PlayHistoryEntry {

    private final ArrayList<VideoSubset> episodes;
    private final VideoSubset program;

    PlayHistoryEntry(ArrayList<VideoSubset> episodes, VideoSubset program) {
        this.episodes = episodes;
        this.program = program;
    }

    public ArrayList<VideoSubset> getEpisodes() {
        return episodes;
    }

    /** The episode watched last, or null when it is no longer among the video's episodes. */
    public VideoSubset getProgram() {
        return program;
    }
}
