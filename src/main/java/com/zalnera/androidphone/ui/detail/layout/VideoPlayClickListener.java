package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.Video;

class VideoPlayClickListener implements View.OnClickListener {
	final ChannelDetailDipView view;
	final Video video;

	VideoPlayClickListener(ChannelDetailDipView paramChannelDetailView, Video paramVideo){
        this.view = paramChannelDetailView;
		this.video = paramVideo;
	}

	@Override
	public void onClick(View paramView) {
		// Same action as VideoDetailClickListener: opens the VIP center for this video's vid.
		this.view.openVipCenter(this.video.vid);
	}

}
