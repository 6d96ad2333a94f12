/*
 * A view given this listener becomes clickable, so its taps are consumed and go no further.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DetailPlayerMaskEmptyClickListener implements View.OnClickListener {
	final DetailPlayerMaskView maskView;
	DetailPlayerMaskEmptyClickListener(DetailPlayerMaskView view){
		this.maskView = view;
	}
	@Override
	public void onClick(View v) {
		//空点击，吃掉点击事件
	}

}
