/*
 * Handler on which the DMC worker runs its renderer polling and timed flag resets; each case reads
 * or updates fields of the shared worker. Message 90003 drives a self-repeating position poll,
 * 90004 asks for the volume, and 1001 to 1003 clear the seeking or volumeChanging flags or signal
 * that controls are ready; other what values are ignored.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DmcMessageHandler extends Handler {
    final VideoPlayerFragment$DMCworker dmcWorker;

    DmcMessageHandler(VideoPlayerFragment$DMCworker dmcWorker) {
        this.dmcWorker = dmcWorker;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 90003:
                // poll the renderer position while it plays or is paused
                if (dmcWorker.device != null) {
                    LogUtils.error("DLNASdk_app mPlayingDevice.playState=" + dmcWorker.device.playState);
                    // When any of these conditions fails, this tick skips the request but still
                    // reschedules below.
                    if ((dmcWorker.device.playState == 0 || dmcWorker.device.playState == 2)
                            && !dmcWorker.control.isUserTouching()
                            && !dmcWorker.isStopped()
                            && !dmcWorker.seeking) {
                        DMCUIReceiver.requestPosition(dmcWorker.context, dmcWorker.device.renderDevice.uuid);
                    }
                    // The poll repeats every 800 ms only while receiverRegistered is true;
                    // clearing that flag, or a null device, ends the loop because nothing is
                    // re-posted.
                    if (dmcWorker.receiverRegistered) {
                        dmcWorker.handler.sendEmptyMessageDelayed(90003, 800);
                    }
                }
                break;
            case 90004:
                if (dmcWorker.device != null) {
                    DMCUIReceiver.requestVolume(dmcWorker.context, dmcWorker.device.renderDevice.uuid);
                }
                break;
            // Clearing seeking re-enables position requests on the next 90003 tick.
            case 1001:
                dmcWorker.seeking = false;
                break;
            // Once volumeChanging is cleared, a 90004 message fetches the renderer's current
            // volume.
            case 1002:
                dmcWorker.volumeChanging = false;
                dmcWorker.handler.sendEmptyMessage(90004);
                break;
            case 1003:
                dmcWorker.notifyControlReady();
                break;
        }
    }
}
