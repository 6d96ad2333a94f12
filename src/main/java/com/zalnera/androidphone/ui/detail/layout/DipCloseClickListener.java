/*
 * A close tap reports failure to the dip view's listener if one is set, and otherwise does
 * nothing.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DipCloseClickListener implements View.OnClickListener {
	final ChannelDetailDipView dipView;
	DipCloseClickListener(ChannelDetailDipView dipView){
		this.dipView = dipView;
	}
	@Override
	public void onClick(View v) {
		if (dipView.listener != null) {
			dipView.listener.onFailure();
		}
	}

}
