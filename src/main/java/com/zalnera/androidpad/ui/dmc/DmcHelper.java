package com.zalnera.androidpad.ui.dmc;

import android.app.Activity;

import com.zalnera.androidpad.layout.ChannelVideoView;
import com.zalnera.androidpad.layout.VideoPlayerController;

/**
 * Casting from the player: while the player runs (with DMC switched on) the DLNA controller service
 * is bound and the renderers it finds are listed in a render list anchored on the player's controls;
 * release() lets the service go when the player closes.
 */
public class DmcHelper {

	private DetailRenderListPopup renderList;

	public DmcHelper(Activity activity, ChannelVideoView videoView, VideoPlayerController controller) {
		this.renderList = new DetailRenderListPopup(activity, controller);
	}

	public void release() {
		if (renderList != null) {
			renderList.dismiss();
			renderList = null;
		}
	}
}
