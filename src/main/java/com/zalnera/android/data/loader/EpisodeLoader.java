package com.zalnera.android.data.loader;

import android.content.Context;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.Album;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.HistoryRecord;
import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.data.model.WatchHistoryItem;

import java.util.ArrayList;

/**
 * The TV's views of the play history (PlayHistoryStore): the episodes of an album with the one
 * watched last marked current (load), and the history list itself (loadAll).
 */
public class EpisodeLoader {

    private final PlayHistoryStore store;

    public EpisodeLoader(Context context) {
        store = new PlayHistoryStore(context);
    }

    /** The album's episodes, the one watched last (if any) with its record current. */
    public static ArrayList load(Context context, Album album) {
        ArrayList<Episode> episodes = new ArrayList<Episode>();
        if (album == null || album.getItems() == null) {
            return episodes;
        }
        long key = album.getVid() != 0 ? album.getVid() : album.getId();
        String last = null;
        for (WatchHistoryItem row : new PlayHistoryStore(context).getAll()) {
            if (row.getVideoInfo().getId() == key) {
                last = String.valueOf(row.getEvent().getVid());
                break;
            }
        }
        for (Object o : album.getItems()) {
            if (!(o instanceof ProgramItem)) {
                continue;
            }
            Episode episode;
            if (o instanceof Episode) {
                episode = (Episode) o;
            } else {
                ProgramItem item = (ProgramItem) o;
                episode = new Episode();
                episode.setTitle(item.getTitle());
                episode.setVideoId(item.getVideoId());
                episode.setChannelId(item.getChannelId());
            }
            episode.getRecord().setCurrent(last != null && last.equals(episode.getVideoId()));
            episodes.add(episode);
        }
        return episodes;
    }

    /** The latest episode watched of each video, newest first; address plays are direct plays. */
    public ArrayList loadAll() {
        ArrayList<HistoryRecord> records = new ArrayList<HistoryRecord>();
        for (WatchHistoryItem row : store.getAll()) {
            HistoryRecord record = new HistoryRecord();
            record.setChannel(row.getChannel());
            record.setProgram(row.getEpisode());
            record.setPosition(row.getPosition());
            record.playUrl = row.getEvent().url;
            record.directPlay = record.playUrl != null && record.playUrl.length() > 0;
            records.add(record);
        }
        return records;
    }
}
