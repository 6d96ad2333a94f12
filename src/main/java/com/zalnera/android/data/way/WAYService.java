package com.zalnera.android.data.way;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.SessionManager;

/**
 * Talks to the WAY service in the background. Action "get" fetches what the service knows of the
 * user (after a delay when started at boot, "boot" true); the viewing kept since the last upload
 * goes up first, and "post" uploads it alone. The service stops when both jobs are done. The
 * device is the "devicecode" extra or this device's id; "devicetype" names the WAY channel.
 */
public class WAYService extends Service {

    WayGetThread getThread;
    WayPostThread postThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        String deviceCode = intent.getStringExtra("devicecode");
        if (deviceCode == null) {
            deviceCode = DataCommon.getDeviceId(this);
        }
        String channel = intent.getStringExtra("devicetype");
        if (channel == null) {
            channel = "aphone";
        }
        String action = intent.getAction();
        if (("get".equals(action) || "post".equals(action)) && postThread == null
                && !SessionManager.getInstance(this).getRecords().isEmpty()) {
            postThread = new WayPostThread(this, deviceCode, channel);
            postThread.start();
        }
        if ("get".equals(action)) {
            if (getThread != null) {
                getThread.cancelled = true;
            }
            getThread = new WayGetThread(this, intent.getBooleanExtra("boot", false), deviceCode, channel);
            getThread.start();
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    private void stopIfIdle() {
        if (getThread == null && postThread == null) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (getThread != null) {
            getThread.cancelled = true;
        }
        super.onDestroy();
    }
}
