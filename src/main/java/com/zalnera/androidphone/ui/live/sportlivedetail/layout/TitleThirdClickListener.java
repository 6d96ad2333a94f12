/*
 * Click handler that toggles booking on the title view; its only state is that view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class TitleThirdClickListener implements View.OnClickListener {

	final SportsTitleView titleView;
	
	TitleThirdClickListener(SportsTitleView titleView) {
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View v) {
		titleView.toggleBooking();
	}

}
