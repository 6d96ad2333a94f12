/*
 * Ties the generic page loader to the ShortVideo screen's handler field, so its page results reach
 * that screen.
 */
package com.zalnera.androidpad.ui.shortvideo;

import com.zalnera.android.data.model.SortType;

/** A page of the ShortVideo screen's videos. */
class ShortVideoPageLoader extends CategoryPageLoader {

	ShortVideoPageLoader(ShortVideoActivity activity, int category, int pageNo, String[] filters, SortType sort) {
		super(activity, activity.handler, category, pageNo, filters, sort);
	}
}
