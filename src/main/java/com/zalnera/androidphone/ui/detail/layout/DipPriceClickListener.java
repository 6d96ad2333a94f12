/*
 * A tap hands the price info and the live video captured at construction to the dip view's
 * buyLiveMovie. Nothing is checked here, so null values are passed through as they are.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;

class DipPriceClickListener implements View.OnClickListener {
	final ChannelDetailDipView dipView;
	final LiveList.LiveVideo liveVideo;
	final DipLiveDetailModelV2.DipPriceInfo priceInfo;
	DipPriceClickListener(ChannelDetailDipView view, DipLiveDetailModelV2.DipPriceInfo priceInfo,
						  LiveList.LiveVideo liveVideo){
		this.dipView = view;
		this.priceInfo = priceInfo;
		this.liveVideo = liveVideo;
	}
	@Override
	public void onClick(View v) {

		dipView.buyLiveMovie(priceInfo, liveVideo);
	}

}
