/*
 * Starts the login flow with the detail view's context, a null second argument and an empty Bundle
 * array.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.auth.PPTVAuth;

class LoginClickListener implements View.OnClickListener {
	final ChannelDetailDipView view;

	LoginClickListener(ChannelDetailDipView channelDetailView) {
		this.view = channelDetailView;
	}

	@Override
	public void onClick(View v) {
		PPTVAuth.login(
            this.view.getContext(),
            null, new Bundle[0]);
	}

}
