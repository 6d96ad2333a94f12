/*
 * Exchanges a ticket for a live section. On click it checks the price info, creates the view's
 * shared SportsTicketHelper if needed, and asks it to exchange a ticket for this index and
 * section, reporting back through a TicketCallback.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;

class DipPriceClickListener2 implements View.OnClickListener {
	final DipLiveDetailModelV2.DipPriceInfo info;
	final int index;
	final ChannelDetailDipView view;

	DipPriceClickListener2(ChannelDetailDipView paramChannelDetailView, DipLiveDetailModelV2.DipPriceInfo paramDipPriceInfo, int paramInt){
        this.view = paramChannelDetailView;
		this.info = paramDipPriceInfo;
		this.index = paramInt;
	}

	@Override
	public void onClick(View paramView) {
		// A null info or a section ID of zero or below makes the click do nothing.
		if ((this.info != null) && (this.info.getSectionID() > 0L)) {
			// The helper is created lazily and kept on the view, so later clicks reuse the same
			// instance.
			if (this.view.sportsLiveDetail == null) {
	            this.view.sportsLiveDetail = new SportsTicketHelper(this.view.getContext());
	        }
	        // The section ID goes as its decimal string, e.g. 1234L becomes "1234".
	        this.view.sportsLiveDetail.exchangeTicketByChannel(this.index, this.info.getSectionID() + "", new TicketCallback(this.view));
		}
	}

}
