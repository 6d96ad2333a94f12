/*
 * A tap switches the dip view's sports ticket to the section of the clicked price.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;

class DipSectionClickListener implements View.OnClickListener {
	final ChannelDetailDipView dipView;
	final DipLiveDetailModelV2.DipPriceInfo priceInfo;
	DipSectionClickListener(ChannelDetailDipView view, DipLiveDetailModelV2.DipPriceInfo priceInfo){
		this.dipView = view;
		this.priceInfo = priceInfo;
	}
	@Override
	public void onClick(View v) {
		// The long section ID is narrowed to int, so values outside int range wrap around.
		dipView.updateSportsTicket((int) priceInfo.getSectionID());
	}

}
