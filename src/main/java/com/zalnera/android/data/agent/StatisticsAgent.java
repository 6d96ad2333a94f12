package com.zalnera.android.data.agent;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;

/** Whether the user is a VIP, as the play statistics send it. */
public class StatisticsAgent extends com.zalnera.android.data.statistics.StatisticsAgent {

    public static boolean isVip(Context context) {
        return AccountPreferences.isVip(context);
    }
}
