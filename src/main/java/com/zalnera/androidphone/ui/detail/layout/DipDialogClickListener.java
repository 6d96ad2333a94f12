/*
 * Every tap calls onSuccess on the DipCallback given at construction. That callback must not be
 * null.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DipDialogClickListener implements View.OnClickListener {
	final ChannelDetailDipView dipView;
	final DipCallback dipActionHandler;
	DipDialogClickListener(ChannelDetailDipView view, DipCallback dipActionHandler){
		this.dipView = view;
		this.dipActionHandler = dipActionHandler;
	}
	@Override
	public void onClick(View v) {
		dipActionHandler.onSuccess();
	}
}
