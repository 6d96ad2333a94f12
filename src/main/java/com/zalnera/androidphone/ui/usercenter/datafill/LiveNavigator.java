/*
 * Turns stored live and download data into navigation. cursorToDownloadInfo copies one download
 * row into a DownloadInfo. openLive converts a MtbuTVList.Live into a LiveList.LiveVideo, updates
 * its alarm row in LiveAlarmDao, then hands the video to startLiveDetail, which picks a sports,
 * fans or TV station detail screen by channel id and starts it.
 */
package com.zalnera.androidphone.ui.usercenter.datafill;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zalnera.android.data.account.AccountHelper;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivity;

import java.util.Date;

public class LiveNavigator {

    /**
     * Reads only the cursor's current row, so the caller must position it first;
     * getColumnIndexOrThrow throws IllegalArgumentException if any listed column is missing from
     * the query.
     */
    public static DownloadInfo cursorToDownloadInfo(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();

        info.mFileName = cursor.getString(cursor
                .getColumnIndexOrThrow("_data"));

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

        info.channelImgurl = cursor.getString(cursor
                .getColumnIndexOrThrow("channel_imgurl"));

        info.mId = cursor.getInt(cursor
                .getColumnIndexOrThrow("_id"));

        info.mControl = cursor.getInt(cursor
                .getColumnIndexOrThrow("control"));

        info.channelDuration = cursor
                .getInt(cursor
                        .getColumnIndexOrThrow("channel_duration"));

        info.videoDuration = cursor.getInt(cursor
                .getColumnIndexOrThrow("video_duration"));

        info.mMimeType = cursor.getString(cursor
                .getColumnIndexOrThrow("mimetype"));

        info.videoSolturl = cursor
                .getString(cursor
                        .getColumnIndexOrThrow("video_sloturl"));

        info.mTotalBytes = cursor
                .getLong(cursor
                        .getColumnIndexOrThrow("total_bytes"));

        info.ft = cursor.getInt(
                cursor.getColumnIndexOrThrow("ft"));

        // Any value other than 1 in the read column, including 0, maps to false.
        info.isRead = cursor.getInt(cursor.getColumnIndexOrThrow("read")) == 1;

        return info;
    }

    /**
     * Each branch starts exactly one activity; only the TV station path reports the
     * live_alarm_play event.
     */
    private static void startLiveDetail(Context context, LiveList.LiveVideo video, int sId, String cid, int viewFrom) {
        // Sports ids need a positive vid; with vid 0 or below, control falls past the fans check
        // (cid is not 105) to the TV station screen.
        if ("100".equals(cid)) {
            long vid = video.getVid();
            long sectionId = video.sectionId;
            if (vid > 0) {
                Intent i = new Intent(context, SportsDetailActivity.class);
                i.putExtra("competition_id", vid);
                i.putExtra("sectionid", sectionId);
                // True only when openLive parsed a nonzero section, as from an id like 12_345.
                i.putExtra("use_sectionID", sectionId != 0);
                context.startActivity(i);
                return;
            }
        }
        if ("105".equals(cid)) {
            long vid = video.getVid();
            if (vid > 0) {
                Intent i = new Intent(context, FansPlayDetailActivity.class);
                i.putExtra("contentid", vid);
                i.putExtra("view_from", viewFrom);
                context.startActivity(i);
                return;
            }
        }
        // fall back to the TV station page when no valid id was found
        Intent i = new Intent(context, TVStationDetailActivity.class);
        i.putExtra("video", video);
        i.putExtra("view_from", viewFrom);
        i.putExtra("show_player", sId);
        i.putExtra("cid", cid);
        context.startActivity(i);
        AccountHelper.reportEvent(context,"live_alarm_play");
    }

    /**
     * Does nothing for a null live. The sId passed on is always 0, so the TV station screen
     * receives show_player 0.
     */
    public static void openLive(Context context, MtbuTVList.Live ser, boolean isDate, int viewFrom) {
        if (null != ser) {
            LiveList.LiveVideo liveVideo = new LiveList.LiveVideo();
            // Each timestamp is split at its first space: the start's part before the space
            // becomes dateTime and its part after becomes startTime, while the end keeps only its
            // part after the space. If either value is null or has no space, all three fields stay
            // unset.
            if (isDate) {
                String startTime = ser.getStartTime();
                String endTime = ser.getEndTime();
                if (startTime != null && endTime != null) {
                    int startIndex = startTime.indexOf(" ");
                    int endIndex = endTime.indexOf(" ");
                    if (startIndex != -1 && endIndex != -1) {
                        liveVideo.dateTime = startTime.substring(0, startIndex);
                        liveVideo.startTime = startTime.substring(startIndex + 1);
                        liveVideo.endTime = endTime.substring(endIndex + 1);
                    }
                }
            }
            long vid = 0;
            long sectionId = 0;
            // Sports ids may carry a section: "12_345" gives sectionId 12 and vid 345, while "678"
            // gives vid 678 and sectionId 0. "12_" splits into one element, so both stay 0 and
            // startLiveDetail falls back to the TV station screen.
            if ("100".equals(ser.getCid())) {
                String aid = ser.getID();
                if (aid.contains("_")) {
                    String[] array = aid.split("_");
                    if (array.length > 1) {
                        sectionId = ParseUtil.parseLong(array[0]);
                        vid = ParseUtil.parseLong(array[1]);
                    }
                } else {
                    vid = ParseUtil.parseLong(ser.getID());
                }
                liveVideo.setVid(vid);
                liveVideo.sectionId = sectionId;
            } else {
                // Other channels parse the id with parseInt rather than parseLong.
                liveVideo.setVid(ParseUtil.parseInt(ser.getID()));
            }
            liveVideo.setTitle(ser.getTitle());

            LiveAlarmDao db = new LiveAlarmDao(context);
            // The alarm row keyed by the live's id gets the current time in milliseconds before
            // any screen is opened.
            db.updateAlarm(ser.getID(), ser.getStartTime(), new Date().getTime(), 1);

            startLiveDetail(context, liveVideo, 0, ser.getCid(), viewFrom);
        }
    }

}
