package com.zalnera.androidpad.ui.shortvideo;

/** The category tree of the VIP screen. */
class VipLoader extends CategoryTreeLoader {

	VipLoader(VIPActivity activity, int category) {
		super(activity, activity.handler, category);
	}
}
