/*
 * Loads the categories on its own thread and reports the result to the screen's handler as one
 * message, either the list or a failure.
 */
package com.zalnera.androidpad.ui.category;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the list of categories and hands it to the screen. */
class CategoryLoadThread extends Thread {

	private final CategoryGridActivity activity;

	CategoryLoadThread(CategoryGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<CategoryParam> categories = null;
		try {
			categories = DataProvider.getCategories(activity.getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A thrown exception and a null result both end as MSG_FAILED, so the screen always hears
		// back.
		if (categories == null) {
			activity.handler.sendEmptyMessage(CategoryHandler.MSG_FAILED);
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(CategoryHandler.MSG_CATEGORIES, categories));
		}
	}
}
