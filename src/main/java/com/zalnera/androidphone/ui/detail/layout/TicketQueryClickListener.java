/*
 * Click handler that starts a TicketQuery for the stored video's vid, so the view's ticket row is
 * updated when the count arrives.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.Video;

class TicketQueryClickListener implements View.OnClickListener {
	final ChannelDetailDipView view;
	final Video video;

	TicketQueryClickListener(ChannelDetailDipView channelDetailView, Video paramVideo) {
		this.view = channelDetailView;
		this.video = paramVideo;
	}

	@Override
	public void onClick(View paramView) {
		new TicketQuery(this.view, this.video.vid).startQuery();
	}

}
