package com.zalnera.androidphone.danmu;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

/**
 * The bullet comments (danmu) of the player: whether they are shown.
 */
public class DanmuAPI {

    /** ON and OFF: the user's choice for a video that has danmu; DISABLE: the video has none. */
    public enum DanmuSwitch {
        ON, OFF, DISABLE
    }
    /** Told whether a sent comment reached the danmu service. */
    public interface SendCallback {
        void onSent(boolean delivered);
    }

    /**
     * Sends the user's comment on video vid at positionTenths (tenths of a second; live: the
     * room). No danmu service is reachable from this build, so it is not delivered: the callback
     * (when given) hears false; the player shows the comment itself (DanmuController.addSentDanmu).
     */
    public static void sendDanmu(Context context, String text, String vid, boolean live, long positionTenths,
            SendCallback callback) {
        LogUtils.info("danmu not sent (no service): " + (live ? "live " : "vod ") + vid + "@" + positionTenths
                + " " + text);
        if (callback != null) {
            callback.onSent(false);
        }
    }
}
