/*
 * A tap starts PPTVAuth login with the dip view's context and passes null as the second argument.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

import com.zalnera.androidphone.auth.PPTVAuth;

class DipLoginClickListener implements View.OnClickListener {
	final ChannelDetailDipView dipView;
	DipLoginClickListener(ChannelDetailDipView view){
		this.dipView = view;
	}
	@Override
	public void onClick(View v) {
		PPTVAuth.login(dipView.getContext(), null);
	}

}
