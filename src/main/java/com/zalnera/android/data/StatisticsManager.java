package com.zalnera.android.data;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.data.device.DeviceInfo;
import com.zalnera.android.data.handler.AbstractDataHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the pad and TV statistics records through DacJarRunner. The device values given by
 * setDeviceInfo go with every record sent after.
 */
public class StatisticsManager {

    private static StatisticsManager instance;

    private Context context;
    private final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();

    private StatisticsManager(Context context) {
        this.context = context;
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager(context.getApplicationContext());
        } else if (instance.context == null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** The manager without a context; records wait for one given by getInstance(Context). */
    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            Context app = AbstractDataHandler.appContext;
            instance = new StatisticsManager(app);
        }
        return instance;
    }

    public synchronized void setDeviceInfo(DeviceInfo info) {
        deviceInfo.clear();
        if (info != null) {
            deviceInfo.putAll(info.getValues());
        }
    }

    public void submit(DacRequest record) {
        send(record.getLogName(), record.toBundle());
    }

    public void report(DacRequest record) {
        submit(record);
    }

    /** A step of the start of the app (type) and its value, for example where it came from. */
    public void record(int type, String value) {
        Bundle b = new Bundle();
        b.putString("type", String.valueOf(type));
        if (value != null) {
            b.putString("value", value);
        }
        send("launch", b);
    }

    private void send(String log, Bundle query) {
        Context c;
        synchronized (this) {
            c = context != null ? context : AbstractDataHandler.appContext;
            Bundle device = DacRequest.bundleOf(deviceInfo);
            device.putAll(query);
            query = device;
        }
        if (c != null) {
            DacJarRunner.getInstance(c).send(log, query);
        }
    }
}
