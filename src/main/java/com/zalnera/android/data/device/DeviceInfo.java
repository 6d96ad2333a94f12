/*
 * Collects the device values of a statistics record as an ordered string map. init stores the
 * application context and a release channel in static fields, and from builds the map: it reads
 * the device id and app version through DataCommon, the model and release from Build, then adds
 * the platform and the stored channel. If init has not run, from records an empty channel.
 * getValues hands out a read-only view of a map copied at construction.
 */
package com.zalnera.android.data.device;

import android.content.Context;
import android.os.Build;

import com.zalnera.android.data.common.DataCommon;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device values a statistics record starts from: device id, model, system, app version,
 * platform and release channel.
 */
public class DeviceInfo {

    private static Context appContext;
    /**
     * Starts as an empty string and init turns a null channel into an empty one, so from never
     * puts null.
     */
    private static String channel = "";

    private final Map<String, String> values;

    public DeviceInfo(Map<String, String> values) {
        // A null map gives an empty one; any other map is copied, so later changes to the caller's
        // map do not reach this object.
        this.values = values == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(values);
    }

    /** Remembers the application and its release channel for from(). */
    public static void init(Context context, String releaseChannel) {
        appContext = context.getApplicationContext();
        channel = releaseChannel == null ? "" : releaseChannel;
    }

    static Context getAppContext() {
        return appContext;
    }

    public static DeviceInfo from(Context context) {
        Map<String, String> v = new LinkedHashMap<String, String>();
        v.put("deviceid", DataCommon.getDeviceId(context));
        v.put("model", Build.MODEL);
        v.put("os", Build.VERSION.RELEASE);
        v.put("appver", DataCommon.getVersionName(context));
        v.put("platform", String.valueOf(DataCommon.platform));
        v.put("channel", channel);
        return new DeviceInfo(v);
    }

    public Map<String, String> getValues() {
        return Collections.unmodifiableMap(values);
    }
}
