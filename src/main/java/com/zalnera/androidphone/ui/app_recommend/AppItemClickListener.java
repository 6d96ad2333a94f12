package com.zalnera.androidphone.ui.app_recommend;

/** A tap on a hot app's cell acts as its button. */
class AppItemClickListener extends ButtonPressListener {

	AppItemClickListener(AppHotListAdapter adapter, AppItemHolder holder) {
		super(holder.downloadButton);
	}
}
