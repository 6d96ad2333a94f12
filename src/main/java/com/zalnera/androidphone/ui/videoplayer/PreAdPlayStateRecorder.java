/*
 * Decides whether a pre-roll ad may load for a video, based on a stall recorded earlier. Each
 * instance watches one video's seek and buffering events. A buffering start with no seek before it
 * latches, after which every record call returns early. On exit, a latched state stores the
 * current time under the video id, and canLoadPreAd then refuses ads for that video for the
 * configured no-ad window.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

/**
 * 记录前贴片播放时的卡顿状态
 *
 */
public class PreAdPlayStateRecorder {
    private Context context;

    private String vidKey;

    private boolean unusedSeekLoading = false;
    private boolean seekRecorded = false;
    private boolean bufferingFlag = false;

    public PreAdPlayStateRecorder(Context context, long vid) {
        this.context = context;
        vidKey = vid + "";

        LogUtils.debug("PreAdNeedPlayStateRecorder construct vid：" + vid);
    }

    public static boolean canLoadPreAd(Context context, long vid) {
        boolean flag = true;
        String key = "start_time_key" + vid;
        long last = PreferencesUtils.getPreference(context, "start_time_name",
                key, -1L);
        LogUtils.debug("PreAdNeedPlayStateRecorder  canLoadPreAd vid " + vid + " time: " + last);
        // No saved time allows the ad, and a saved time in the future also allows it. With a
        // 600-second window, a time saved 5 minutes ago blocks it.
        if (last != -1) {
            long current = System.currentTimeMillis();
            if (current < last) {
                flag = true;
            } else if (current - last <= ConfigUtil.getNoAdTimeSecs(context) * 1000L) {
                flag = false;
            }
        }

        return flag;
    }

    private static void saveLastTime(Context context, String vid) {
        LogUtils.debug("PreAdNeedPlayStateRecorder  saveLastTime vid " + vid + " time: " + System.currentTimeMillis());
        String key = "start_time_key" + vid;
        PreferencesUtils.setPreferences(context, "start_time_name", key,
                System.currentTimeMillis());
    }

    public boolean hasUnusedSeekLoading() {
        // Also caches the result, which onExitPlayFragment reads without recomputing.
        unusedSeekLoading = !seekRecorded && bufferingFlag;

        LogUtils.debug("PreAdNeedPlayStateRecorder hasUnuserSeekLoading: " + unusedSeekLoading);

        return unusedSeekLoading;
    }

    public void recordSeek() {
        if (hasUnusedSeekLoading()) {
            return;
        }

        seekRecorded = true;
        LogUtils.debug("PreAdNeedPlayStateRecorder seekRecord");
    }

    public void recordBufferStart() {
        if (hasUnusedSeekLoading()) {
            return;
        }

        bufferingFlag = true;
        LogUtils.debug("PreAdNeedPlayStateRecorder bufferStartRecord");
    }

    public void recordBufferEnd() {
        if (hasUnusedSeekLoading()) {
            return;
        }

        // A finished buffering clears both flags, so seek, buffer start, buffer end leaves nothing
        // latched.
        seekRecorded = false;
        bufferingFlag = false;
        LogUtils.debug("PreAdNeedPlayStateRecorder bufferEndRecord");
    }

    public void onExitPlayFragment() {
        LogUtils.debug("PreAdNeedPlayStateRecorder  exitPlayFragmentRecorder hasUnuserSeekLoading: " + unusedSeekLoading);
        if (unusedSeekLoading) {
            saveLastTime(context, vidKey);
        }
    }
}
