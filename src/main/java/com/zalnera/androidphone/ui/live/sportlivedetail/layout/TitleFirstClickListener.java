/*
 * Click handler that tells the title view to share; its only state is that view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class TitleFirstClickListener implements View.OnClickListener {

	final SportsTitleView titleView;
	
	TitleFirstClickListener(SportsTitleView titleView) {
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View v) {
		titleView.share();
	}

}
