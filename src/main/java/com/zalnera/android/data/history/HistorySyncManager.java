package com.zalnera.android.data.history;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.CloudHistoryItem;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.sync.SyncHelper;

import java.util.ArrayList;

/**
 * The pad's view of an account's play history as it is synced with the cloud (the "Recent"
 * records of SyncStore): as HistoryEntry rows for the lists and the recent bar, as
 * CloudHistoryItem rows for the history screen, and what deletes them. A deletion is posted to the
 * cloud on the next sync, or made at once.
 */
public class HistorySyncManager {

    static final String RECENT = "Recent";

    private static HistorySyncManager instance;

    private final SyncStore store;

    private HistorySyncManager(Context context) {
        store = SyncStore.getInstance(context.getApplicationContext());
    }

    public static synchronized HistorySyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new HistorySyncManager(context);
        }
        return instance;
    }

    /** The user's history, the latest first. */
    public ArrayList<HistoryEntry> getHistory(String user) {
        ArrayList<HistoryEntry> entries = new ArrayList<HistoryEntry>();
        if (TextUtils.isEmpty(user)) {
            return entries;
        }
        for (SyncItem item : store.getRecentRecords(user)) {
            entries.add(toEntry(item));
        }
        return entries;
    }

    /** The user's record of a channel (by its id), or null when there is none. */
    public HistoryEntry getHistory(String user, String id) {
        SyncItem item = TextUtils.isEmpty(user) ? null : store.getRecentRecordById(user, id);
        return item == null ? null : toEntry(item);
    }

    /** The user's history as the history screen lists it, the latest first. */
    public ArrayList<CloudHistoryItem> query(String user) {
        ArrayList<CloudHistoryItem> items = new ArrayList<CloudHistoryItem>();
        if (TextUtils.isEmpty(user)) {
            return items;
        }
        for (SyncItem record : store.getRecentRecords(user)) {
            CloudHistoryItem item = new CloudHistoryItem();
            item.vid = record.id;
            item.title = record.name;
            item.subTitle = record.subName;
            item.position = (int) record.pos;
            item.type = record.videoType;
            items.add(item);
        }
        return items;
    }

    /** Deletes the record of the entry's channel (now: at once, else posted on the next sync). */
    public void deleteEntry(HistoryEntry entry, boolean now) {
        if (entry == null || entry.id == null) {
            return;
        }
        for (SyncItem record : store.queryRecords("type=? AND id=?", new String[] { RECENT, entry.id }, null, null)) {
            store.deleteRecord(record, now);
        }
    }

    /** Deletes the user's record of the item's channel, posted on the next sync. */
    public void delete(String user, CloudHistoryItem item) {
        SyncItem record = item == null || TextUtils.isEmpty(user) ? null : store.getRecentRecordById(user, item.vid);
        if (record != null) {
            store.deleteRecord(record, false);
        }
    }

    /** Deletes the user's whole history (now: at once, else posted on the next sync). */
    public void clearRemote(String user, boolean now) {
        if (TextUtils.isEmpty(user)) {
            return;
        }
        for (SyncItem record : store.getRecentRecords(user)) {
            store.deleteRecord(record, now);
        }
    }

    /**
     * The title of a video of a channel, as the history and the shares show it: a series' episode
     * number after the channel's title ("Show(第12集)"), a clip's own title, else the two titles
     * joined (once where they are the same).
     */
    public static String getVideoTitle(ChannelInfo2 channel, VideoInfo video) {
        if (channel == null || video == null) {
            return channel != null ? channel.getTitle() : video != null ? video.getTitle() : "";
        }
        String title = channel.getTitle();
        String videoTitle = video.getTitle();
        if ("2".equals(channel.getType()) || "3".equals(channel.getType())) {
            try {
                int number = Integer.parseInt(videoTitle);
                return (title == null ? "" : title) + "(第" + number + "集)";
            } catch (NumberFormatException e) {
                // not an episode number: joined below
            }
        } else if ("6".equals(channel.getType())) {
            return videoTitle == null ? "" : videoTitle;
        }
        return joinTitles(title, videoTitle);
    }

    private static String joinTitles(String title, String subTitle) {
        if (subTitle == null) {
            return title == null ? "" : title;
        }
        if (subTitle.equals(title)) {
            return title;
        }
        return (TextUtils.isEmpty(title) ? "" : title) + subTitle;
    }

    private static HistoryEntry toEntry(SyncItem item) {
        HistoryEntry entry = new HistoryEntry();
        entry.id = item.id;
        entry.channelId = item.id;
        entry.vid = item.vId;
        entry.title = item.name;
        entry.channelTitle = item.name;
        entry.videoId = item.subId;
        entry.videoTitle = item.subName;
        entry.subTitle = item.subName;
        entry.displayTitle = joinTitles(item.name, item.subName);
        entry.type = item.videoType;
        entry.position = item.pos;
        entry.playPosition = (int) item.pos;
        entry.watchedSeconds = (int) item.pos;
        entry.ticks = item.modifyTime;
        entry.modifyTime = SyncHelper.formatTime(item.modifyTime);
        entry.watchTime = entry.modifyTime;
        entry.imageUrl = item.picInfo;
        entry.url = item.videoUrl;
        return entry;
    }
}
