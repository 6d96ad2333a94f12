/*
 * Click handler for buying a ticket on the mask. Logged-out users go to PPTVAuth.login. Logged-in
 * users start a ticket exchange with a new SportsTicketHelper, passing containeSportsTickets and
 * the section ID from priceInfo. The outcome returns through a PayResultCallback bound to the mask
 * view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2.DipPriceInfo;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;

class TicketBuyClickListener implements View.OnClickListener {

	final LiveVideoMaskView maskView;
	final DipPriceInfo priceInfo;
	
	TicketBuyClickListener(LiveVideoMaskView maskView, DipPriceInfo priceInfo) {
		this.maskView = maskView;
		this.priceInfo = priceInfo;
	}
	
	@Override
	public void onClick(View v) {
		 if (!AccountPreferences.getLogin(maskView.getContext())) {
             PPTVAuth.login(maskView.getContext(), 1);
         }
         else {
             SportsTicketHelper helper = new SportsTicketHelper(maskView.getContext());
             // Concatenating with an empty string turns the section ID into the text form that the
             // call takes.
             helper.exchangeTicketByChannel(priceInfo.containeSportsTickets(), priceInfo.getSectionID() + "", new PayResultCallback(maskView));
         }
	}

}
