/*
 * Presents the local play history kept by PlayHistoryStore as HistoryItem objects for the pad's
 * lists, and as EpisodeItem lists for a channel's episodes. Each read goes to the store, which
 * orders rows newest first. toHistoryItem copies each row into a fresh item, so nothing but the
 * store is held here. Deletion is keyed by the video's vid, the key the store writes rows under.
 */
package com.zalnera.android.data.history;

import android.content.Context;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.WatchHistoryItem;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The pad's lists of the local play history (PlayHistoryStore) as HistoryItems: the latest episode
 * of each video (the channel, the episode's video, where it stopped), and the episodes of a
 * channel marked watched and playing.
 */
public class HistoryDatabase {

    private static HistoryDatabase instance;

    private final PlayHistoryStore store;

    public HistoryDatabase(Context context) {
        store = new PlayHistoryStore(context);
    }

    /**
     * Synchronized so concurrent first calls build a single instance; only the application context
     * is passed on to the store.
     */
    public static synchronized HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Copies a store row into a HistoryItem: the channel gets the video's vid and title, and the
     * episode becomes item.video. The three time fields all take the row's modify_time, which the
     * store writes as a decimal millisecond count.
     */
    private static HistoryItem toHistoryItem(WatchHistoryItem row) {
        HistoryItem item = new HistoryItem();
        ChannelInfo2 channel = new ChannelInfo2();
        channel.setVid(row.getVideoInfo().getVid());
        channel.setTitle(row.getVideoInfo().getTitle());
        item.channel = channel;
        item.video = row.getLastVideo();
        item.position = row.getPosition();
        item.playPosition = row.getPlayPosition();
        item.modifyTime = Long.parseLong(row.getModifyTime());
        item.lastWatchTime = item.modifyTime;
        item.watchTime = item.modifyTime;
        // A non-empty address marks an address play. For example "/sdcard/a.mp4" or one starting
        // with "file:" also counts as a local file and fills localUrl, while one starting with
        // "http" leaves localUrl null.
        String url = row.getEvent().url;
        boolean urlPlay = url != null && url.length() > 0;
        item.url = url;
        item.playUrl = url;
        item.uri = url;
        item.urlPlay = urlPlay;
        item.urlVideo = urlPlay;
        item.directPlay = urlPlay;
        item.localFile = urlPlay && (url.startsWith("/") || url.startsWith("file:"));
        item.local = item.localFile;
        item.localUrl = item.localFile ? url : null;
        return item;
    }

    /** The latest episode watched of each video, newest first. */
    public ArrayList<HistoryItem> getAll() {
        ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
        for (WatchHistoryItem row : store.getAll()) {
            items.add(toHistoryItem(row));
        }
        return items;
    }

    /** The latest row of the episode with that video id, or null. */
    public HistoryItem queryHistory(long videoId) {
        // The id reaches the store's event_vid match through an int cast, and the store hands back
        // the newest matching row.
        WatchHistoryItem row = store.findByVid(Integer.valueOf((int) videoId));
        return row == null ? null : toHistoryItem(row);
    }

    /** Forgets the video of the item (all its episodes). */
    public void delete(HistoryItem item) {
        // An item without a channel is ignored. The store deletes by the key of the VideoInfo,
        // which is its vid when nonzero, so every episode row of that video is removed.
        if (item != null && item.channel != null) {
            VideoInfo video = new VideoInfo();
            video.setVid(item.channel.getVid());
            WatchHistoryItem row = new WatchHistoryItem();
            row.setVideoInfo(video);
            store.delete(row);
        }
    }

    /** Forgets everything. */
    public void clear() {
        store.clear();
    }

    /**
     * The videos of a channel as episodes, the ones in the history watched, the one watched last
     * current, playing and selected.
     */
    public static ArrayList<EpisodeItem> queryEpisodes(Context context, ChannelInfo channel) {
        ArrayList<EpisodeItem> episodes = new ArrayList<EpisodeItem>();
        if (channel == null || channel.getVideos() == null) {
            return episodes;
        }
        // A new store object shares the process-wide database. Rows come newest first, so row 0 is
        // the episode watched last.
        ArrayList<WatchHistoryItem> rows = new PlayHistoryStore(context).getEpisodesOf(channel.getVid());
        // -1 when nothing was watched, so no episode with an id of 0 or more is marked current.
        long last = rows.isEmpty() ? -1 : rows.get(0).getEvent().getVid();
        HashSet<Long> watched = new HashSet<Long>();
        for (WatchHistoryItem row : rows) {
            watched.add(row.getEvent().getVid());
        }
        int index = 0;
        for (VideoInfo video : channel.getVideos()) {
            EpisodeItem episode;
            // Episodes that are already EpisodeItem objects are reused and changed in place, so
            // the channel's own objects get the marks; any other episode is copied into a new one.
            if (video instanceof EpisodeItem) {
                episode = (EpisodeItem) video;
            } else {
                episode = new EpisodeItem();
                episode.setId(video.getId());
                episode.setVid(video.getVid());
                episode.setVideoId(video.getVideoId());
                episode.setTitle(video.getTitle());
                episode.setType(video.getType());
                episode.setImageUrl(video.getImageUrl());
                episode.setNumber(video.getNumber());
                episode.setSlotUrl(video.getSlotUrl());
                episode.setDate(video.getDate());
            }
            // An episode is matched by vid, or by id when vid is 0. For example, rows for episodes
            // 7 (newest) and 3 mark 7 as current, playing, selected and watched, and mark 3 as
            // watched only.
            long id = episode.getVid() != 0 ? episode.getVid() : episode.getId();
            episode.a = id;
            episode.setIndex(index++);
            episode.setChannelId(channel.getVid());
            boolean current = id == last;
            episode.getPlayState().current = current;
            episode.getPlayState().playing = current;
            episode.getPlayState().setSelected(current);
            episode.getPlayState().setWatched(watched.contains(id));
            episodes.add(episode);
        }
        return episodes;
    }
}
