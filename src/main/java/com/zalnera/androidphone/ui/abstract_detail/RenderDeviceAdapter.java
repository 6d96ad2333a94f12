/*
 * Handles a chosen render device by finding the vid of the current play item and casting to the
 * device unless DMCRenderListPopup.shouldBlockPlay returns true.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import com.zalnera.androidphone.ui.detail.dialog.DeviceSelectListener;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class RenderDeviceAdapter implements DeviceSelectListener {

    final AbstractPlayerActivity activity;

    RenderDeviceAdapter(AbstractPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(RenderDevice device) {
        if (device != null) {
            PlayItem item = activity.playerFragment.getPlayItem();
            // The vid comes from the live video for a valid live item, otherwise from the video;
            // with no item or neither source it stays 0, and shouldBlockPlay receives 0.
            long vid = 0L;
            if (item != null) {
                if (item.isValidLive()) {
                    vid = item.liveVideo.getVid();
                } else if (item.video != null) {
                    vid = item.video.vid;
                }
            }
            if (!DMCRenderListPopup.shouldBlockPlay(activity, vid)) {
                activity.playerFragment.castToDevice(device);
            }
        }
    }
}
