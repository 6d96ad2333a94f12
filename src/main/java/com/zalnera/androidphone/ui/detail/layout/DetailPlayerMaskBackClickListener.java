/*
 * A tap acts like the back key on the mask view's context. That context must be an Activity, or
 * the cast throws.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.view.View;

class DetailPlayerMaskBackClickListener implements View.OnClickListener {
	final DetailPlayerMaskView maskView;
	DetailPlayerMaskBackClickListener(DetailPlayerMaskView view){
		this.maskView = view;
	}
	@Override
	public void onClick(View v) {
		((Activity)maskView.context).onBackPressed();
	}

}
