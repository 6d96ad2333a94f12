package com.zalnera.androidpad.ui.shortvideo;

/** The category tree of the ShortVideo screen. */
class ShortVideoLoader extends CategoryTreeLoader {

	ShortVideoLoader(ShortVideoActivity activity, int category) {
		super(activity, activity.handler, category);
	}
}
