/*
 * Handles the answer to a DLNA play-info request for the DMC worker. On success it restores
 * volume, mute and start position and hands the stream URL to the chosen renderer; on failure it
 * stops the renderer and tells the user. Both branches call onControlReady on the worker's
 * control. The failure branch also sends the break broadcast and calls notifyControlReady.
 */
package com.zalnera.androidphone.layout;

import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DeviceChoiceListener;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayHistoryUtil;
import com.zalnera.dlna.DLNASdkUIReceiver;

class DlnaPlayInfoListener implements DeviceChoiceListener {
    final VideoPlayerFragment$DMCworker dmcWorker;

    DlnaPlayInfoListener(VideoPlayerFragment$DMCworker dmcWorker) {
        this.dmcWorker = dmcWorker;
    }

    @Override
    public void onDeviceChosen(PlayingDevice device, int result) {
        // A result of 0 is success; any other value takes the failure branch. The chosen device
        // replaces dmcWorker.device, and every later step in this branch reads from that
        // replacement.
        if (result == 0) {
            LogUtils.error("DLNASdk_app get playinfo success");
            dmcWorker.playInfoRequested = true;
            dmcWorker.device = device;
            // The stored volume is put on the device and then pushed to the renderer through
            // setVolume, followed by the device's own mute state.
            dmcWorker.device.volume = DownloadHelper2.getVolume(dmcWorker.context);
            dmcWorker.setVolume(dmcWorker.device.volume);
            dmcWorker.setMute(dmcWorker.device.isMute);
            // resume from the saved history position for channel and download items
            if (dmcWorker.position == 0) {
                if (dmcWorker.device.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL
                        || dmcWorker.device.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO) {
                    // The saved history position is divided by 1000, so 125000 becomes 125; a
                    // non-zero position already set on the worker is kept as it is.
                    dmcWorker.position = (int) (PlayHistoryUtil.getHistoryPosition(dmcWorker.context,
                            dmcWorker.device.playItem.channelInfo, dmcWorker.device.playItem.video) / 1000);
                } else {
                    dmcWorker.position = 0;
                }
            }
            // Position and duration are copied onto the device before SetUri, then reportPlayStats
            // is sent with 1 and the controller shows the item's generated title.
            dmcWorker.device.position = dmcWorker.position;
            dmcWorker.device.duration = dmcWorker.duration;
            DLNASdkUIReceiver.SetUri(dmcWorker.context, dmcWorker.device.renderDevice.uuid, dmcWorker.device.url);
            dmcWorker.reportPlayStats(dmcWorker.context, dmcWorker.device, 1);
            dmcWorker.control.onUrlChanged(dmcWorker.device.playItem.generateTitle(dmcWorker.context));
            if (dmcWorker.control != null) {
                dmcWorker.control.onControlReady();
            }
        } else {
            // In this branch the device argument is not stored, so the stop call uses the worker's
            // previous device; a long toast then reports the error.
            LogUtils.error("DLNASdk_app get playinfo failed");
            AccountManager.reportEvent(dmcWorker.context, "", "");
            dmcWorker.control.onControlReady();
            DMCUIReceiver.stop(dmcWorker.context, dmcWorker.device.renderDevice.uuid, dmcWorker.device.url);
            Toast.makeText(dmcWorker.context, R.string.dlna_dmc_get_info_error, Toast.LENGTH_LONG).show();
            dmcWorker.sendBreakBroadcast();
            dmcWorker.notifyControlReady();
        }
    }
}
