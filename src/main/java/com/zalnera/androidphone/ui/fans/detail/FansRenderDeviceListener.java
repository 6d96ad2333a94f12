/*
 * Casts the current playback to a render device picked from the device list, unless
 * DMCRenderListPopup.shouldBlockPlay refuses that video.
 */
package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.androidphone.ui.detail.dialog.DeviceSelectListener;
import com.zalnera.androidphone.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class FansRenderDeviceListener implements DeviceSelectListener {
	
	final FansPlayDetailActivity activity;
	
	FansRenderDeviceListener(FansPlayDetailActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public void onDeviceSelected(RenderDevice d) {
		if (d != null) {
			// vid comes from the live video for a valid live item, otherwise from the on-demand
			// video, and stays 0 when neither exists.
			long vid = 0L;
			PlayItem playItem = activity.playerFragment.getPlayItem();
			if (playItem != null) {
				if (playItem.isValidLive()) {
					vid = playItem.liveVideo.getVid();
				} else if (playItem.video != null) {
					vid = playItem.video.vid;
				}
			}
			if (!DMCRenderListPopup.shouldBlockPlay(activity, vid)) {
				activity.playerFragment.castToDevice(d);
			}
		}
	}

}
