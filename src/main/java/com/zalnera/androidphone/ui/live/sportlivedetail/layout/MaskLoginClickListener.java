/*
 * Click handler for the mask's login action. A logged-out user is sent to PPTVAuth.login, and a
 * logged-in user gets the sports ticket web page for videoId. The page only opens when the mask
 * view's context is an Activity, because openSportsWeb takes an Activity.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;

class MaskLoginClickListener implements View.OnClickListener {

	final LiveVideoMaskView maskView;
	final long videoId;
	
	MaskLoginClickListener(LiveVideoMaskView maskView, long videoId) {
		this.maskView = maskView;
		this.videoId = videoId;
	}
	
	@Override
	public void onClick(View v) {
		if (!AccountPreferences.getLogin(maskView.getContext())) {
			PPTVAuth.login(maskView.getContext(), 1);
		}
        else {
        	if (maskView.getContext() instanceof Activity) {
        		SportsTicketHelper.openSportsWeb((Activity)maskView.getContext(), videoId, 0);
        	}
        }
	}

}
