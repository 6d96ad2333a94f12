/*
 * Maps each FansLiveStatus.LiveStatus ordinal to a branch number: BEFORE, PLAYING and AFTER give
 * 1, 2 and 3, and every other status stays 0.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.data.fans.model.FansLiveStatus;

// 直播状态到分支序号的映射
class LiveStatusSwitchMap {
    static final int[] LIVE_STATUS_MAP = new int[FansLiveStatus.LiveStatus.values().length];

    static {
        // A constant missing at run time leaves only its own slot at 0, rather than failing class
        // initialization.
        try {
            LIVE_STATUS_MAP[FansLiveStatus.LiveStatus.STATUS_BEFORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LIVE_STATUS_MAP[FansLiveStatus.LiveStatus.STATUS_PLAYING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            LIVE_STATUS_MAP[FansLiveStatus.LiveStatus.STATUS_AFTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
