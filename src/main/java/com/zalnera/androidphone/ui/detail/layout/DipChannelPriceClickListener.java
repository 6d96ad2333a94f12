/*
 * On a tap, redeems a sports ticket for the channel in the price info. Nothing happens when the
 * price info is null or its channel ID is not positive. Otherwise the call passes the list
 * position, the channel ID as a string, and a TicketCallback bound to the dip view.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;

class DipChannelPriceClickListener implements View.OnClickListener {
	final ChannelDetailDipView dipView;
	final DipChannelDetailModelV2.DipPriceInfo priceInfo;
	final int position;
	
	DipChannelPriceClickListener(ChannelDetailDipView dipView, DipChannelDetailModelV2.DipPriceInfo priceInfo, 
			int position){
		this.dipView = dipView;
		this.priceInfo = priceInfo;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (priceInfo != null && priceInfo.getChannelID() > 0) {
			if (dipView.sportsLiveDetail == null) {
				// Created only once and kept on the dip view, so the other dip listeners reuse the
				// same helper.
				dipView.sportsLiveDetail = new SportsTicketHelper(dipView.getContext());
			}
			dipView.sportsLiveDetail.exchangeTicketById(position, 
					"" + priceInfo.getChannelID(), new TicketCallback(dipView));
		}
	}

}
