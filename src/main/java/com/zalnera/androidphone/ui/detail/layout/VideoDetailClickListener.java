/*
 * Click handler that asks the detail view to open the VIP center for the stored live video's vid.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.LiveList;

class VideoDetailClickListener implements View.OnClickListener {
	final ChannelDetailDipView view;
	final LiveList.LiveVideo video;

	VideoDetailClickListener(ChannelDetailDipView view, LiveList.LiveVideo video){
        this.view = view;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		this.view.openVipCenter(this.video.getVid());
	}

}
