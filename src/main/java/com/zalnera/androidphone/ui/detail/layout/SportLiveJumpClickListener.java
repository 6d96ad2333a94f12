/*
 * A tap opens the sports live page for the stored match and room IDs through
 * SportsTicketHelper.openSportsWithLogin, with -1 as the last argument. Only the dip view's
 * context is used.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;

class SportLiveJumpClickListener implements View.OnClickListener {
	final ChannelDetailDipView dipView;
	final long matchId;
	final long roomId;
	
	SportLiveJumpClickListener(ChannelDetailDipView view, long matchId, long roomId){
		this.dipView = view;
		this.matchId = matchId;
		this.roomId = roomId;
	}
    @Override
    public void onClick(View v) {
        SportsTicketHelper.openSportsWithLogin(dipView.getContext(), matchId, roomId, -1);
    }
}
