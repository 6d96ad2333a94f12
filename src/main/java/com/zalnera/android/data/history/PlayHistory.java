/*
 * Reads and writes local playback history through RecordDao, and most static helpers first consult
 * the synced records in SyncStore for a logged-in user who has a username. The helpers combine
 * both sources to decide whether a video was played, where playback resumes, and which video of a
 * channel or catalogue was watched last. A usable synced record wins; otherwise, among the local
 * records, the one with the largest getDuration is chosen. The instance methods mostly fetch the
 * DAO from DatabaseManager on each call using the stored context.
 */
package com.zalnera.android.data.history;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DatabaseManager;
import com.zalnera.android.data.database.RecordDao;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.VideoPlayedInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 浏览历史
 */
public class PlayHistory {

    /**
     * 上下文管理
     */
    private Context context;

    /**
     * 建构函数
     */
    public PlayHistory(Context context) {
        try {
            this.context = context;
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
    }

    /**
     * Finds the last-watched video of a catalogue. A synced record whose id parses to a nonzero
     * number is returned at once; otherwise the local records for the catalogue are scanned. A
     * null or empty pattern, or no usable record, yields null.
     */
    public static LiveList.LiveVideo findLiveVideo(Context context, String cataloguePattern) {

        LiveList.LiveVideo video = null;

        if (!TextUtils.isEmpty(cataloguePattern)) {

            SyncItem si = null;
            if (AccountPreferences.getLogin(context)) {
                String username = AccountPreferences.getUsername(context);
                if (!TextUtils.isEmpty(username)) {
                    si = SyncStore.getInstance(context).getLatestRecordByCata(username, cataloguePattern);
                }

                // si is looked up only when the user is logged in, so a logged-out user goes
                // straight to the local records.
                if (si != null) {
                    long vid = ParseUtil.parseLong(si.id);
                    if (vid != 0) {
                        video = new LiveList.LiveVideo();
                        video.setTitle(si.name);
                        video.setVid(vid);
                        video.cataId = cataloguePattern;
                        return video;
                    }
                }
            }


            PlayHistory ph = new PlayHistory(context);
            ArrayList<PlaybackItem> items = ph.getRecordsByCataId(cataloguePattern);
            if (items != null && items.size() > 0) {
                PlaybackItem lastpi = null;
                for (PlaybackItem pi : items) {
                    // Strict < keeps the earliest record on ties; e.g. durations 30, 50, 50 select
                    // the second record.
                    if (lastpi == null || lastpi.getDuration() < pi.getDuration()) {
                        lastpi = pi;
                    }
                }

                // The si == null test means a synced record with a zero id suppresses the local
                // fallback, so the method returns null in that case.
                if (si == null && lastpi != null && lastpi.channel != null) {
                    long vid = lastpi.channel.getVid();
                    if (vid != 0) {
                        video = new LiveList.LiveVideo();
                        video.setTitle(lastpi.channel.getTitle());
                        video.setVid(vid);
                        video.cataId = cataloguePattern;
                    }
                }


            }
        }

        return video;
    }

    public static VideoPlayedInfo getPlayedInfo(Context context, long videoVid) {
        // Starts with lastPlayed false; played and position are set only when a record matches.
        VideoPlayedInfo info = new VideoPlayedInfo();
        // 未观看的视频
        info.setLastPlayed(false);

        if (AccountPreferences.getLogin(context)) {

            SyncItem si = null;
            String username = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(username)) {
                si = SyncStore.getInstance(context).getRecentRecordById(username, videoVid + "");
            }
            if (si != null && si.subId != null) {
                // The synced record is accepted only if its subId equals this video's own vid. Its
                // pos is multiplied by 1000, e.g. 90 becomes 90000, whereas the local position
                // below is copied unchanged.
                if (String.valueOf(videoVid).equals(si.subId)) {
                    info.setLastPlayedPosition(si.pos * 1000L);
                    info.setPlayed(true);
                    return info;
                }
            }
        }


        PlayHistory ph = new PlayHistory(context);
        // Local fallback: among the records for this vid, the one with the largest duration is
        // taken, and it counts only if it has a channel and its video vid equals videoVid.
        ArrayList<PlaybackItem> items = ph.getRecordsByVid(videoVid);
        if (items != null && items.size() > 0) {
            PlaybackItem lastpi = null;
            for (PlaybackItem pi : items) {
                if (lastpi == null || lastpi.getDuration() < pi.getDuration()) {
                    lastpi = pi;
                }
            }

            if (lastpi != null && lastpi.video != null && lastpi.channel != null) {
                if (lastpi.video.getVid() == videoVid) {
                    info.setLastPlayedPosition(lastpi.position);
                    info.setPlayed(true);
                }
            }
        }

        return info;
    }

    /**
     * 获取视频信息列表
     */
    public static ArrayList<VideoEx> getChannelVideos(Context context, ChannelDetailInfo channelDetailInfo) {
        // Same as getChannelVideosOrdered with true, so the first video is marked last played when
        // no record picks another.
        return buildPlayHistory(context, channelDetailInfo, true).getVideos();
    }

    public static ArrayList<VideoEx> getChannelVideosOrdered(Context context, ChannelDetailInfo channelDetailInfo, boolean ordered) {
        return buildPlayHistory(context, channelDetailInfo, ordered).getVideos();
    }

    /**
     * Marks which videos in the list have local records, without consulting synced records. A null
     * or empty list returns null, not an empty list.
     */
    public static ArrayList<VideoEx> getPlayedVideoList(Context context, List<Video> videoList) {
        if (videoList != null && !videoList.isEmpty()) {
            RecordDao rd = DatabaseManager.getInstance(context).getRecordDao();

            ArrayList<Long> vids = new ArrayList<>();
            for (Video v : videoList) {
                if (v != null)
                    vids.add(v.vid);
            }

            ArrayList<PlaybackItem> items = rd.findByVids(vids);

            HashMap<Long, PlaybackItem> itemMap = new HashMap<Long, PlaybackItem>();
            // Keyed by the record's video vid; if two records share a vid, the later one in the
            // DAO's order wins.
            for (PlaybackItem item : items) {
                itemMap.put(item.video.getVid(), item);
            }

            ArrayList<VideoEx> videos = new ArrayList<>();

            // Numbers only non-null videos, starting at 1, so [a, null, b] numbers a as 1 and b as
            // 2.
            int count = 1;
            for (Video v : videoList) {
                if (v != null) {
                    VideoEx videoEx = new VideoEx(v, count);
                    VideoPlayedInfo info = new VideoPlayedInfo();
                    videoEx.setVideoPlayedInfo(info);
                    PlaybackItem item = itemMap.get(v.vid);
                    if (item != null) {
                        info.setPlayed(true);
                        info.setLastPlayedPosition(item.position);
                    }
                    videos.add(videoEx);
                    count++;
                }
            }

            return videos;
        }

        return null;
    }


    /**
     * Returns true when either the synced record for the channel points at videoVid, or a local
     * record under channelVid holds that video. A zero id for either argument returns false.
     */
    public static boolean isVideoPlayed(Context context, long channelVid, long videoVid) {
        if (channelVid != 0 && videoVid != 0) {

            SyncItem si = null;
            if (AccountPreferences.getLogin(context)) {
                String username = AccountPreferences.getUsername(context);
                if (!TextUtils.isEmpty(username)) {
                    si = SyncStore.getInstance(context).getRecentRecordById(username, channelVid + "");
                }
            }

            if (si != null && si.subId != null && si.subId.equals(videoVid + "")) {
                return true;
            }

            PlayHistory playHistoy = new PlayHistory(context);
            // Local records are fetched by channel vid and then matched on their video vid.
            ArrayList<PlaybackItem> items = playHistoy.getRecordsByVid(channelVid);

            HashMap<Long, PlaybackItem> itemCodes = new HashMap<Long, PlaybackItem>();
            for (PlaybackItem item : items) {
                itemCodes.put(item.video.getVid(), item);
            }


            PlaybackItem item = itemCodes.get(videoVid);
            return item != null;
        }

        return false;
    }

    /**
     * Numbers the channel's videos from 1 and fills in played state for each. A synced record
     * whose subId matches a video decides the last-played video. Local records still mark videos
     * as played with their positions, but they compete for last played, by largest duration, only
     * when there is no synced record at all.
     */
    public static PlayHistoryResult buildPlayHistory(Context context, ChannelDetailInfo channelDetailInfo, boolean assumePlayedIfNoHistory) {

        SyncItem si = null;
        if (AccountPreferences.getLogin(context)) {
            String username = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(username)) {
                si = SyncStore.getInstance(context).getRecentRecordById(username, channelDetailInfo.getVid() + "");
            }
        }

        ArrayList<Video> videos = channelDetailInfo.getVideoList();

        PlayHistory playHistoy = new PlayHistory(context);
        ArrayList<PlaybackItem> items = playHistoy.getRecordsByVid(channelDetailInfo.getVid());

        ArrayList<VideoEx> videosEx = new ArrayList<>();

        HashMap<Long, PlaybackItem> itemCodes = new HashMap<Long, PlaybackItem>();
        for (PlaybackItem item : items) {
            itemCodes.put(item.video.getVid(), item);
        }

        VideoEx playedVideoEx = null;

        int count = 1;
        PlaybackItem lastPlay = null;
        for (Video video : videos) {
            VideoEx videoEx = new VideoEx(video, count);
            VideoPlayedInfo info = new VideoPlayedInfo();
            videoEx.setVideoPlayedInfo(info);

            // A synced match takes priority for this video, and a later video with the same vid
            // would replace playedVideoEx.
            if (si != null && si.subId != null && si.subId.equals(video.getVid() + "")) {
                info.setPlayed(true);
                info.setLastPlayedPosition(si.pos * 1000L);
                playedVideoEx = videoEx;
            } else {
                PlaybackItem item = itemCodes.get(videoEx.getVid());
                if (item != null) {
                    // E.g. with si null and local records of duration 20 for video 2 and 60 for
                    // video 5, video 5 becomes playedVideoEx; if si exists but matches no video,
                    // playedVideoEx stays null.
                    if (si == null &&
                            (lastPlay == null || lastPlay.getDuration() < item.getDuration())) {
                        playedVideoEx = videoEx;
                        lastPlay = item;
                    }
                    info.setPlayed(true);
                    info.setLastPlayedPosition(item.position);
                }
            }
            videosEx.add(videoEx);
            count++;
        }

        // When no video was chosen, the first one is flagged last played if
        // assumePlayedIfNoHistory is true, yet the result's current video stays null.
        if (playedVideoEx != null) {
            playedVideoEx.getVideoPlayedInfo().setLastPlayed(true);
        } else if (videosEx.size() > 0 && assumePlayedIfNoHistory) {
            videosEx.get(0).getVideoPlayedInfo().setLastPlayed(true);
        }

        return playHistoy.createResult(videosEx, playedVideoEx);
    }

    /**
     * Ties the result to this PlayHistory as its owner.
     */
    public PlayHistoryResult createResult(ArrayList<VideoEx> videosEx, VideoEx playedVideoEx) {
        return new PlayHistoryResult(this, videosEx, playedVideoEx);
    }

    /**
     * 按ID取得浏览内容
     */
    public PlaybackItem getRecordById(Integer id) {
        return DatabaseManager.getInstance(context).getRecordDao().findById(id);
    }

    /**
     * 按key取得浏览内容
     */
    public PlaybackItem getRecordByKey(String key) {
        return DatabaseManager.getInstance(context).getRecordDao().findByKey(key);
    }

    /**
     * 取得所有浏览记录
     */
    public ArrayList<PlaybackItem> getAllRecords() {
        return DatabaseManager.getInstance(context).getRecordDao().findAll();
    }

    /**
     * 按ID取得浏览内容
     */
    public ArrayList<PlaybackItem> getRecordsByVid(long id) {
        return DatabaseManager.getInstance(context).getRecordDao().findByVid(id);
    }

    /**
     * 更新浏览记录
     */
    public void updateRecord(long vid, String key) {
        RecordDao rd = DatabaseManager.getInstance(context).getRecordDao();
        rd.update(vid, key);
    }

    /**
     * 添加浏览记录
     */
    public void addRecord(ChannelInfo channel, Video video,
                          long position, String playkey, int dragstate, boolean onLine) throws Exception {
        // Stored with the DAO's active flag false and location 0; the two variants below each vary
        // one of these, and addRecordWithTime also gives the item an explicit time.
        PlaybackItem pi = new PlaybackItem(channel, video, position, playkey, dragstate, onLine);
        RecordDao rd = DatabaseManager.getInstance(context).getRecordDao();
        rd.add(pi, false, 0);
    }

    public void addRecordWithFlag(ChannelInfo channel, Video video,
                                  long position, String playkey, int dragstate, boolean onLine, int FromLocation) throws Exception {
        PlaybackItem pi = new PlaybackItem(channel, video, position, playkey, dragstate, onLine);
        RecordDao rd = DatabaseManager.getInstance(context).getRecordDao();
        rd.add(pi, false, FromLocation);
    }

    public void addRecordWithTime(ChannelInfo channel, Video video,
                                  long position, String playkey, int dragstate, boolean onLine, long time, boolean active) throws Exception {
        PlaybackItem pi = new PlaybackItem(channel, video, position, playkey, dragstate, onLine, time);
        RecordDao rd = DatabaseManager.getInstance(context).getRecordDao();
        rd.add(pi, active, 0);
    }

    /**
     * 判断是否存在同一浏览记录
     */
    public boolean hasRecord(PlaybackItem pi) {
        // Checks presence by the item's channel vid, so any record of the same channel counts; a
        // null item or channel gives false.
        if (pi != null && pi.getChannel() != null) {
            return DatabaseManager.getInstance(context).getRecordDao().contains(pi.getChannel().getVid());
        }

        return false;
    }

    /**
     * 删除浏览记录: the record of the item's channel (by channel vid).
     */
    public void deleteRecord(PlaybackItem pi) {
        // A null item or a null channel does nothing.
        if (pi != null && pi.getChannel() != null) {
            DatabaseManager.getInstance(context).getRecordDao().delete(pi.getChannel().getVid());
        }
    }

    /**
     * 按分类ID取得浏览内容
     */
    public ArrayList<PlaybackItem> getRecordsByCataId(String cataId) {
        return DatabaseManager.getInstance(context).getRecordDao().findByCataId(cataId);
    }
}
