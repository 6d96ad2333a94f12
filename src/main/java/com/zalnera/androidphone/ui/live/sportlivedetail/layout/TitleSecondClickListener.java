/*
 * Click handler that tells the title view to download; its only state is that view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class TitleSecondClickListener implements View.OnClickListener {

	final SportsTitleView titleView;
	
	TitleSecondClickListener(SportsTitleView titleView) {
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View v) {
		titleView.download();
	}

}
