/*
 * Static helpers that send detail-screen analytics events through AccountManager; only play events
 * are also written to the info log, prefixed so they can be told apart there.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;

public class DetailEventLogger {

    public static void logPlayEvent(Context context, String event) {
        // Every play event goes under the single key detail_player_event, with the specific action
        // carried as its value.
        AccountManager.reportEvent(context, "detail_player_event", event);
        LogUtils.info("detail/play event : " + event);
    }

    public static void logCacheListClick(Context context) {
        AccountManager.reportEvent(context, "detail_button_cachelist");
    }

    public static void logSmsSend(Context context, String title) {
        AccountManager.reportEvent(context, "sms_send", title);
    }
}
