package com.zalnera.android.data.store;

import android.content.Context;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.SyncRecord;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.sync.SyncRequestHelper;

/**
 * The pad player's view of the account's synced records (SyncRecord), kept as the sync table's
 * rows by database.SyncStore: the record's group is the row's list ("Recent"), its vid the row's
 * id, its episode the row's sub id and sub name.
 */
public class SyncStore {

    private final Context context;

    private SyncStore(Context context) {
        this.context = context;
    }

    public static SyncStore getInstance(Context context) {
        return new SyncStore(context.getApplicationContext());
    }

    /** Saves the record as its user's row of its group; sync false marks it to be uploaded. */
    public void save(SyncRecord record, boolean sync) {
        SyncItem item = new SyncItem();
        item.uuid = record.uuid;
        item.videoType = record.source;
        item.device = record.type;
        item.deviceHistory = record.subType;
        item.id = record.vid;
        item.name = record.title;
        item.subId = record.episodeVid;
        item.subName = record.name;
        item.duration = record.duration;
        item.pos = record.position;
        item.modifyTime = SyncRequestHelper.getSyncTimestamp(context, record.username, record.group);
        item.type = record.group;
        item.user = record.username;
        item.deleted = record.deleted;
        item.property = record.flags;
        item.picInfo = record.imageUrl;
        item.extraInfo = record.category;
        com.zalnera.android.data.database.SyncStore.getInstance(context).saveRecord(item, sync);
    }

    /** The user's "Recent" record of the video vid, or null when there is none. */
    public SyncRecord findRecord(String username, String vid) {
        SyncItem item = com.zalnera.android.data.database.SyncStore.getInstance(context)
                .getRecentRecordById(username, vid);
        if (item == null) {
            return null;
        }
        SyncRecord record = new SyncRecord();
        record.uuid = item.uuid;
        record.source = item.videoType;
        record.type = item.device;
        record.subType = item.deviceHistory;
        record.vid = item.id;
        record.title = item.name;
        record.episodeVid = item.subId;
        record.name = item.subName;
        record.duration = item.duration;
        record.position = item.pos;
        record.group = item.type;
        record.username = item.user;
        record.deleted = item.deleted;
        record.flags = item.property;
        record.imageUrl = item.picInfo;
        record.category = item.extraInfo;
        record.status = item.syncStatus;
        return record;
    }

    /** A record's display name: the video's title and its episode's, as database.SyncStore.getDisplayTitle joins them. */
    public static String buildName(VideoInfo video, DMCEvent episode) {
        ChannelInfo info = null;
        if (video != null) {
            info = new ChannelInfo();
            info.setType(video.getType());
            info.setTitle(video.getTitle());
        }
        Video v = null;
        if (episode != null) {
            v = new Video();
            v.setTitle(episode.getTitle());
        }
        return com.zalnera.android.data.database.SyncStore.getDisplayTitle(info, v);
    }
}
