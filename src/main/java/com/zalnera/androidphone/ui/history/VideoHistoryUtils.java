/*
 * Turns viewing-history entries into display text and opens the matching screen for them. Two
 * entry shapes are handled, PlaybackItem and SyncItem, and the play, detail and progress helpers
 * branch on which one they get. isLiveItem decides live versus on-demand for both shapes. Playing
 * a SyncItem tries, in this order, a completed download through playFromDownloads, then a local
 * file, and only then needs the network to open a live or detail screen. Date labels read the
 * stored time in a different unit when the account is logged in, so callers pass the raw value and
 * formatHistoryDate picks the scale.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.sync.SyncRequestHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.FileUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.io.File;

public class VideoHistoryUtils {

    /**
     * Gives "today" plus the date, a weekday plus the date, or the "earlier" string. The cut-offs
     * are the start of today and that start minus 518,400,000 ms, so the weekday label covers the
     * six days before today.
     */
    public static String formatHistoryDate(Context context, long time) {

        String historyDate = "";
        long todayStart = TimeUtil.getStartOfToday();
        long nDaysAgoStart = todayStart - 6 * 24 * 60 * 60 * 1000;
        // When logged in, both cut-offs are shifted by a fixed offset and multiplied by 10000, so
        // they compare against times in the unit that fileTimeToMillis converts back from. Without
        // this, logged-in times would never line up with the millisecond bounds.
        long fileTimeTodayStart = (todayStart + 11644473600000l) * 10000;
        long fileTimeNDaysAgoStart = (nDaysAgoStart + 11644473600000l) * 10000;
        // The login flag is read again in each branch, so the comparison and the formatting always
        // use the same unit.
        if (time >= (AccountPreferences.getLogin(context) ? fileTimeTodayStart : todayStart)) {

            if (AccountPreferences.getLogin(context))
                historyDate = context.getResources().getString(R.string.history_today)
                        + DateUtils.getTime(SyncRequestHelper.fileTimeToMillis(time), " yyyy-MM-dd");
            else
                historyDate = context.getResources().getString(R.string.history_today)
                        + DateUtils.getTime(time, " yyyy-MM-dd");
        } else if (time >= (AccountPreferences.getLogin(context) ? fileTimeNDaysAgoStart : nDaysAgoStart)) {

            if (AccountPreferences.getLogin(context)) {
                String _time = DateUtils.getTime(SyncRequestHelper.fileTimeToMillis(time), "E yyyy-MM-dd");
                // If the formatter returns an empty string, the label stays "" and does not fall
                // back to the earlier string. Otherwise "星期" is replaced by "周" in the weekday
                // name.
                if (!TextUtils.isEmpty(_time))
                    historyDate = _time.replace("星期", "周");
            } else {
                String _time = DateUtils.getTime(time, "E yyyy-MM-dd");
                if (!TextUtils.isEmpty(_time))
                    historyDate = _time.replace("星期", "周");
            }
        } else {
            historyDate = context.getResources().getString(R.string.history_earlier);
        }
        return historyDate;
    }

    /**
     * 同步项状态文案
     */
    public static String getUpdateStatusText(Context context, SyncItem item) {
        String text = "";
        if (context == null || item == null) return text;

        int classify = ParseUtil.parseInt(item.videoClassify);
        // Only classify values 1, 2, 3, 75099, 4 and 210784 produce text; any other value returns
        // "".
        switch (classify) {
            case 1:
            case 75099:
            case 2:
            case 3:
                // In the first group, text appears only when vt is 21, vsValue is "3" or "4", and
                // vsTitle is non-empty. vsTitle fills the format string matching vsValue.
                if (21 == item.vt) {
                    if ("3".equals(item.vsValue)) {//全集
                        if (item.vsTitle != null && item.vsTitle.length() > 0) {
                            text = context.getString(R.string.category_cover_quan, item.vsTitle);
                        }
                    } else if ("4".equals(item.vsValue)) {//季数
                        if (item.vsTitle != null && item.vsTitle.length() > 0) {
                            text = context.getString(R.string.category_cover_jishu, item.vsTitle);
                        }
                    }
                }
                break;
            case 4:
            case 210784:
                //以8位日期开头的标题转为期数格式后展示
                String cat = item.vsTitle;
                if (!TextUtils.isEmpty(cat)) {

                    // Example: a title of "12345678 abc" becomes "更新至1234-56-78期". A title without
                    // eight leading digits is shown unchanged.
                    if (cat.matches("[0-9]{8}.*")) {
                        text = "更新至" + String.format("%s-%s-%s期", cat.substring(0, 4), cat.substring(4, 6), cat.substring(6, 8));
                    } else {
                        text = item.vsTitle;
                    }
                }
                break;
        }

        return text;
    }

    /**
     * 浏览历史播放项  直播浏览视频标题信息
     */
    public static String getRecentLastViewText(Context context, PlaybackItem item) {
        if (item == null || item.getChannel() == null || item.getVideo() == null) return "";
        String text = "";
        ChannelInfo info = item.getChannel();
        Video video = item.getVideo();
        String channelName = item.getChannel().getTitle();
        // For channel type "2" or "3", a purely numeric video title such as "12" is shown through
        // the subvideo format with 12. A non-numeric title throws, is logged, and falls through to
        // the plain-title rule below.
        if ("2".equals(info.getType()) || "3".equals(info.getType())) {
            try {
                int value = Integer.parseInt(video.getTitle());
                text = context.getString(R.string.recent_lastview_subvideo, value);
                return text;
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        // The video title is returned only when it differs from the channel name ignoring case, so
        // an entry whose video repeats the channel name shows "".
        if (video.getTitle() != null && !video.getTitle().equalsIgnoreCase(channelName)) {
            text = video.getTitle();
        }
        return text;
    }

    /**
     * 同步项  视频标题
     */
    public static String getItemTitle(SyncItem item) {
        // subName wins only when it is non-empty and not a case-insensitive copy of name. For
        // example, name "Show" with subName "show" keeps "Show".
        String title = item.name;
        if (!TextUtils.isEmpty(item.subName) && !item.subName.equalsIgnoreCase(title)) {
            title = item.subName;
        }
        return title;
    }

    /**
     * 浏览历史播放过的视频  频道标题
     */
    public static String getChannelTitle(PlaybackItem item) {
        String title = "";
        if (item != null && item.getChannel() != null)
            title = item.getChannel().getTitle();
        return title;

    }

    /**
     * 查看详情
     */
    public static void openDetail(Context context, Object item) {
        // Both item shapes open VodDetailActivity with view_from 5 and next set to true. Any other
        // type is ignored, and with no network only a toast is shown.
        if (context == null || item == null) return;
        if (item instanceof PlaybackItem) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, R.string.network_error);
            } else {
                PlaybackItem playItem = (PlaybackItem) item;
                ChannelInfo channelInfo = playItem.getChannel();
                Intent intent = new Intent(context, VodDetailActivity.class);
                intent.putExtra("detail", channelInfo);
                intent.putExtra("view_from", 5);
                intent.putExtra("next", true);
                context.startActivity(intent);
            }
        } else if (item instanceof SyncItem) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, R.string.network_error);
            } else {
                SyncItem syncItem = (SyncItem) item;
                Intent intent = new Intent(context, VodDetailActivity.class);
                // A SyncItem has no ChannelInfo, so one is built from just the id, parsed as an
                // int, and the name.
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setVid(ParseUtil.parseInt(syncItem.id));
                channelInfo.setTitle(syncItem.name);
                intent.putExtra("detail", channelInfo);
                intent.putExtra("view_from", 5);
                intent.putExtra("next", true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 播放
     */
    public static void playItem(Context context, Object item, int liveFrom) {
        if (context == null || item == null) return;
        if (item instanceof PlaybackItem) {
            PlaybackItem playItem = (PlaybackItem) item;
            Intent intent = new Intent();
            // A PlaybackItem whose tag names an existing file is played directly with the tag as
            // the data Uri. No network check is made on this path.
            File playFile = new File(playItem.tag);
            if (playFile.exists()) {
                intent.setClass(context, VideoPlayerFragmentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(playItem.tag);
                intent.setData(uri);
                intent.putExtra("view_from", liveFrom);
                context.startActivity(intent);
            } else {
                // Without a local file, an entry whose video vid is 0 and whose channel vt is not
                // "4" is reported as a missing download and goes no further.
                if (playItem.getVideo().getVid() == 0 && !"4".equals(playItem.getChannel().vt)) {
                    ToastUtil.showShortMsg(context, R.string.download_file_notexist);
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showShortMsg(context, R.string.network_error);
                } else {

                    // Routing order: channel types passing isTargetId go to playVrVideo first,
                    // then live entries go to the TV station screen, and everything else goes to
                    // the on-demand detail screen.
                    if (AppUtil.isTargetId(playItem.getChannel().getType())) {
                        PageLinkRouter.playVrVideo(context,
                                isLiveItem(playItem) ? "live" : "vod",
                                playItem.getChannel().getSiteid() + "",
                                playItem.getChannel().getVid() + "",
                                playItem.getChannel().getTitle(),
                                liveFrom, "");
                    } else if (isLiveItem(playItem)) {
                        LiveList.LiveVideo video = new LiveList.LiveVideo();
                        // The channel vid is turned into a string and parsed back to an int for
                        // LiveVideo.
                        int vid = ParseUtil.parseInt("" + playItem.getChannel().getVid());
                        video.setVid(vid);
                        video.setNowPlayName(playItem.getChannel().getTitle());
                        intent.setClass(context, TVStationDetailActivity.class);
                        intent.putExtra("video", video);
                        intent.putExtra("view_from", liveFrom);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, VodDetailActivity.class);
                        ChannelInfo info = playItem.getChannel();
                        intent.putExtra("detail", info);
                        intent.putExtra("view_from", liveFrom);
                        context.startActivity(intent);
                    }
                }
            }

        } else if (item instanceof SyncItem) {
            SyncItem syncItem = (SyncItem) item;

            // 先判断是否在下载列表中
            if (playFromDownloads(syncItem.playlinkId, context)) {
                return;
            }

            // 播放本地文件
            if (!TextUtils.isEmpty(syncItem.videoUrl)) {
                // A local videoUrl always ends the method here. A missing file only shows a toast
                // and never falls through to the network routes.
                if (FileUtil.isLocalUri(syncItem.videoUrl)) {
                    File file = new File(syncItem.videoUrl);
                    if (!file.exists()) {
                        ToastUtil.showShortMsg(context, R.string.download_file_notexist);
                    } else {
                        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(syncItem.videoUrl);
                        intent.setData(uri);
                        intent.putExtra("view_from", liveFrom);
                        context.startActivity(intent);
                    }
                    return;
                }
            }

            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, R.string.network_error);
            } else {

                if (AppUtil.isTargetId(syncItem.videoClassify)) {

                    // Unlike the PlaybackItem branch, this call passes an empty site id and the
                    // raw string id.
                    PageLinkRouter.playVrVideo(context,
                            isLiveItem(syncItem) ? "live" : "vod",
                            "",
                            syncItem.id,
                            syncItem.name,
                            liveFrom, "");

                } else {

                    int videoClassify = ParseUtil.parseInt(syncItem.videoClassify, -1);

                    if (isLiveItem(syncItem)) {
                        LiveList.LiveVideo video = new LiveList.LiveVideo();
                        video.setVid(ParseUtil.parseInt(syncItem.id));
                        video.setNowPlayName(syncItem.name);

                        Intent intent = new Intent(context, TVStationDetailActivity.class);
                        intent.putExtra("video", video);
                        intent.putExtra("view_from", liveFrom);
                        context.startActivity(intent);
                    } else {

                        ChannelInfo info = new ChannelInfo();
                        info.setVid(ParseUtil.parseInt(syncItem.id));
                        info.setTitle(syncItem.name);

                        // Only a positive parsed classify is copied into the type; 0 or a negative
                        // result leaves the type unset on the detail request.
                        if (videoClassify > 0) {
                            info.setType(syncItem.videoClassify);
                        }

                        Intent intent = new Intent(context, VodDetailActivity.class);
                        intent.putExtra("detail", info);
                        intent.putExtra("view_from", liveFrom);

                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Expects the cursor to sit on the matching row already. It reads the file path from "_data"
     * and, if the file exists, copies the channel and video columns into DownloadInfo and starts
     * the player with view_from 9. getColumnIndexOrThrow throws on an absent column, and
     * playFromDownloads catches that.
     */
    private static void openDownloadedFile(Cursor cursor, Context context) {
        DownloadInfo info = new DownloadInfo();
        String filename = cursor.getString(cursor
                .getColumnIndexOrThrow("_data"));
        File file = new File(filename);
        if (!file.exists()) {
            ToastUtil.showShortMsg(context, R.string.download_file_notexist);
        } else {
            info.mFileName = filename;
            info.channelVid = cursor.getInt(cursor
                    .getColumnIndexOrThrow("channel_vid"));
            info.channelName = cursor.getString(cursor
                    .getColumnIndexOrThrow("channel_name"));
            info.videoId = cursor.getLong(cursor
                    .getColumnIndexOrThrow("playlink_id"));
            info.videoTitle = cursor.getString(cursor
                    .getColumnIndexOrThrow("video_title"));
            info.mTitle = cursor.getString(cursor
                    .getColumnIndexOrThrow("title"));
            info.channelType = cursor.getString(cursor
                    .getColumnIndexOrThrow("channel_type"));
            info.channelVt = cursor.getString(cursor
                    .getColumnIndexOrThrow("channel_vt"));
            Intent playerIntent = new Intent(context, VideoPlayerFragmentActivity.class);
            playerIntent.putExtra("videoPlayer_DownloadInfo", info);
            playerIntent.putExtra("view_from", 9);
            context.startActivity(playerIntent);
        }
    }

    /**
     * 是否是直播节目
     */
    public static boolean isLiveItem(Object item) {
        // A PlaybackItem is live when its channel vt is "4", and a SyncItem when its videoType is
        // "4". A null item, a PlaybackItem with no channel, or any other type counts as not live.
        boolean isLive = false;
        if (item == null) return false;
        if (item instanceof PlaybackItem) {
            PlaybackItem playItem = (PlaybackItem) item;
            if (playItem.getChannel() != null)
                isLive = "4".equals(playItem.getChannel().vt);
        } else if (item instanceof SyncItem) {
            SyncItem syncItem = (SyncItem) item;
            isLive = "4".equals(syncItem.videoType);
        }
        return isLive;
    }

    /**
     * 是否在下载列表中，播放
     */
    public static boolean playFromDownloads(String vid, Context context) {
        if (TextUtils.isEmpty(vid)) return false;
        Cursor cursor = null;
        try {
            // Matches only rows with control '3', a null or video mimetype of the three listed
            // kinds, and the given playlink_id. Rows are grouped by playlink_id and the newest
            // lastmod comes first.
            final String where = "control == '3' AND (mimetype is null OR mimetype in (?,?,?)  ) AND playlink_id =?";
            String[] whereArgs = new String[]{"video/mp4",
                    "video/mp4-local", "video/virtual", vid};
            cursor = DownloadDatabaseHelper.getInstance(context)
                    .query(new String[]{"*"},
                            where,
                            whereArgs,
                            "playlink_id",
                            null,
                            "lastmod DESC");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // The id is compared as the int column turned into text, so a vid of
                        // "0123" never matches a stored 123.
                        if (vid.equals("" + cursor.getInt(cursor
                                .getColumnIndex("playlink_id")))) {
                            openDownloadedFile(cursor, context);
                            return true;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LogUtils.error("VideoHistoryAdapter cursor error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    public static void playFromHistory(Context context, Object item) {
        // History playback is always tagged with view_from 5, the same source value openDetail
        // uses.
        playItem(context, item, 5);
    }

    /**
     * 获得节目的点数和时长
     *
     * @return long[]{duration,position}
     */
    public static long[] getPositionAndDuration(Object item) {
        // Example: a PlaybackItem with position 90000 and channel duration 45 yields {2700, 90}.
        // Position is divided by 1000 and duration multiplied by 60, so both come out in the same
        // unit. SyncItem values pass through unchanged.
        long position = 0;
        long duration = 0;

        if (item instanceof PlaybackItem) {
            PlaybackItem playbackItem = (PlaybackItem) item;
            position = playbackItem.getPosition() / 1000;
            duration = playbackItem.getChannel().getDuration() * 60;
        } else if (item instanceof SyncItem) {
            SyncItem syncItem = (SyncItem) item;
            position = syncItem.pos;
            duration = syncItem.duration;
        }
        LogUtils.info("gongdan pos: " + position + " duration: " + duration);
        // For live entries both values are replaced with Integer.MIN_VALUE, overriding whatever
        // was read above.
        if (isLiveItem(item)) {
            position = Integer.MIN_VALUE;
            duration = Integer.MIN_VALUE;
        }
        // Duration comes first and position second, the reverse of the method name's order.
        return new long[]{duration, position};
    }
}
