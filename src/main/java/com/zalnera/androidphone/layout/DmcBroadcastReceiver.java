/*
 * Broadcast receiver owned by the DMC worker that routes two intent actions. One carries a
 * renderer event as an int "key" extra (-1 when absent) and a Bundle "value", forwarded to
 * handleDmrEvent; the other, DMR_DEVICE_CHANGED, checks whether the connected renderer still
 * exists. A null intent is ignored, and any exception while handling is logged and swallowed.
 */
package com.zalnera.androidphone.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DmcBroadcastReceiver extends BroadcastReceiver {
    final VideoPlayerFragment$DMCworker dmcWorker;

    public DmcBroadcastReceiver(VideoPlayerFragment$DMCworker dmcWorker) {
        this.dmcWorker = dmcWorker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                if ("".equals(intent.getAction())) {
                    int key = intent.getIntExtra("key", -1);
                    Bundle bundle = intent.getBundleExtra("value");
                    // The application context is passed on rather than the receiver's own context.
                    dmcWorker.handleDmrEvent(context.getApplicationContext(),
                            key, bundle);
                } else if ("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED".equals(intent.getAction())) {
                    // fall back to local playback once the connected renderer is gone
                    if (dmcWorker.device != null) {
                        // findRenderDevice returns null once the renderer's uuid is no longer
                        // listed, and only then does the worker switch to local playback; a null
                        // device skips the check.
                        if (DMCUIReceiver.findRenderDevice(dmcWorker.device.renderDevice.uuid) == null) {
                            dmcWorker.fallbackToLocal();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }
}
