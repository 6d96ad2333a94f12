package com.zalnera.android.data.account;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.data.handler.AbstractDataHandler;

/** The device and the account as the pad sends them to the statistics at start. */
public class StatisticsUtil extends com.zalnera.android.data.statistics.StatisticsAgent {

    /** The device of the signed-in user, by its device code. */
    public static void reportDevice(Context context, String deviceCode) {
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        b.putString("devicecode", deviceCode == null ? "" : deviceCode);
        b.putString("username", AccountPreferences.getUsername(context));
        DacJarRunner.getInstance(context).send("device", b);
    }

    /** The start of a session, for the signed-in user when there is one. */
    public static void sendRecord(Context context, UserSession account) {
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        if (UserSession.isLoggedIn(context)) {
            b.putString("username", UserSession.getUsername(context));
        }
        DacJarRunner.getInstance(context).send("session", b);
    }

    /** The device: model, system and screen. */
    public static void sendDeviceInfo(Context context) {
        Bundle b = DacRequest.bundleOf(AbstractDataHandler.getBaseParams(context));
        b.putString("model", android.os.Build.MODEL);
        b.putString("os", android.os.Build.VERSION.RELEASE);
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        b.putString("resolution", dm.widthPixels + "x" + dm.heightPixels);
        b.putString("deviceid", DataCommon.getDeviceId(context));
        DacJarRunner.getInstance(context).send("device", b);
    }
}
