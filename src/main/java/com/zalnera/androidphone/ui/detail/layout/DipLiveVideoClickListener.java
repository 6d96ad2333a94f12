/*
 * A tap shows the out-link dialog for a live video through the dip view's SportsTicketHelper. The
 * helper is created and stored on the view the first time any dip listener needs it.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;

class DipLiveVideoClickListener implements View.OnClickListener {
	final ChannelDetailDipView dipView;
	final LiveList.LiveVideo liveVideo;
	DipLiveVideoClickListener(ChannelDetailDipView view, LiveList.LiveVideo liveVideo){
		this.dipView = view;
		this.liveVideo = liveVideo;
	}
	@Override
	public void onClick(View v) {
		if(dipView.sportsLiveDetail == null){
			dipView.sportsLiveDetail = new SportsTicketHelper(dipView.getContext());
		}
		// liveVideo must not be null; its link is passed on unchecked.
		String outLink = liveVideo.getOutLink();
		dipView.sportsLiveDetail.showOutLinkDialog(outLink);
	}

}
