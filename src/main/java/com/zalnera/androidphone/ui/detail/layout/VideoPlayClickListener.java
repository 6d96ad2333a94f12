/*
 * Click handler that asks the detail view to open the VIP center for the stored video's vid.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.Video;

class VideoPlayClickListener implements View.OnClickListener {
	final ChannelDetailDipView view;
	final Video video;

	VideoPlayClickListener(ChannelDetailDipView view, Video video){
        this.view = view;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		this.view.openVipCenter(this.video.vid);
	}

}
