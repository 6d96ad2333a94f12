package com.zalnera.androidphone.ui.app_recommend;

/** A tap on a hot app's icon acts as its button. */
class AppIconClickListener extends ButtonPressListener {

	AppIconClickListener(AppHotListAdapter adapter, AppItemHolder holder) {
		super(holder.downloadButton);
	}
}
