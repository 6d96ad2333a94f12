/*
 * Timer task that periodically broadcasts the current play position and a JSON history record for
 * a cast video. Each timer run hops to the UI thread through LocationRequestRunnable, whose
 * LocationResultListener calls uploadPlayHistory with the location, so the upload runs on whatever
 * thread delivers that callback. Missing ids on the channel info are filled from its play code
 * before validation, and the video duration is cached on the fragment.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import org.json.JSONObject;

class PlayHistoryUploadTask extends TimerTask {
    final VideoPlayerFragment fragment;
    /**
     * The weak reference lets the view be collected while the Timer still holds this task; get()
     * then returns null and each later upload stops early.
     */
    private final WeakReference<ChannelVideoView> viewRef;

    public PlayHistoryUploadTask(VideoPlayerFragment fragment, ChannelVideoView videoPlayerFragments) {
        this.fragment = fragment;
        viewRef = new WeakReference<ChannelVideoView>(videoPlayerFragments);
    }

    @Override
    public void run() {
        // run executes on the Timer's thread, so the location request is posted to the UI thread
        // instead of being made here.
        fragment.activity.runOnUiThread(new LocationRequestRunnable(this));
    }

    final void uploadPlayHistory(AdLocation adLocation) {

        LogUtils.error("cloud -- > location is null ? " + (adLocation == null));

        if (adLocation == null) return;

        ChannelVideoView videoPlayerFragment = viewRef.get();
        ChannelInfo channelInfo = videoPlayerFragment == null ? null : videoPlayerFragment.getChannelInfo();
        BoxPlay2 boxPlay2 = videoPlayerFragment == null ? null : videoPlayerFragment.boxPlay;

        // The view, its channel info and its box play must all be present; otherwise nothing is
        // sent.
        if (boxPlay2 == null || channelInfo == null || videoPlayerFragment == null) {
            LogUtils.error("cloud -- >  boxPlay2 == null");
            return;
        }
        String playCode = channelInfo.getPlayCode();
        // fill in missing ids from the Base64 encoded JSON play code
        if (!TextUtils.isEmpty(playCode)) {
            try {
                byte[] result = Base64.decode(playCode);
                String playInfo = new String(result, "UTF-8");
                JSONObject object = new JSONObject(playInfo);
                // Only ids that are zero or negative are replaced, so ids already set win over the
                // play code; a decode or JSON failure is printed and the existing values go on to
                // validation.
                if (channelInfo.fid() <= 0) {
                    channelInfo.fid(object.optLong(""));
                }
                if (channelInfo.pid() <= 0) {
                    channelInfo.pid(object.optLong("pid"));
                }
                if (channelInfo.metaId() <= 0) {
                    channelInfo.metaId(object.optLong(""));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtils.error("cloud ->" + channelInfo.fid() + "-" + channelInfo.pid() + "-" + channelInfo.metaId());
        }

        boolean result = isPlayInfoValid(channelInfo, videoPlayerFragment);
        if (!result) {
            LogUtils.error("cloud add history, validate ok ? = " + result);
            return;
        }

        // Position divided by 1000, e.g. 65400 becomes 65; a zero position falls back to the
        // fragment's historyPosition, which PlayerStateListener sets when playback stops.
        long currentTime = videoPlayerFragment.getCurrentPosition() / 1000;
        if (currentTime == 0 && fragment.historyPosition != 0) {
            currentTime = fragment.historyPosition;
        }
        try {
            // The vid and position travel as plain extras; if building the JSON fails, the
            // broadcast still goes out with those two extras only.
            Intent intent = new Intent("com.zalnera.androidphone.cloud.ACTION_UPDATE_PLAY_POS");
            intent.putExtra("extra_play_folder_id", channelInfo.getVid());
            intent.putExtra("extra_play_folder_pos", currentTime);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("", channelInfo.getVid()).put("", channelInfo.fid());
                jsonObject.put("name", channelInfo.getTitle()).put("metaId", channelInfo.metaId());
                jsonObject.put("lng", adLocation.getLongitude()).put("lat", adLocation.getLatitude());
                jsonObject.put("pos", currentTime).put("pid", channelInfo.pid());
                jsonObject.put("", boxPlay2.channel.sourceType).put("duration", fragment.videoDuration);
                intent.putExtra("extra_play_history_json_data", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.appContext.sendBroadcast(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Fills fragment.videoDuration from the view when it is 0 (e.g. 5400000 gives 5400), then
     * requires vid, fid and metaId above 0 and a positive duration; pid is not checked.
     */
    private boolean isPlayInfoValid(ChannelInfo channelInfo, ChannelVideoView videoPlayerFragment) {
        if (fragment.videoDuration == 0) {
            fragment.videoDuration = videoPlayerFragment.getDuration() / 1000;
        }
        return channelInfo != null && videoPlayerFragment != null && channelInfo.getVid() > 0 && channelInfo.fid() > 0 && channelInfo.metaId() > 0 && fragment.videoDuration > 0;
    }
}
