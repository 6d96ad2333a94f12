package com.zalnera.androidpad.ui.category;

import com.zalnera.android.data.db.DataManager;
import com.zalnera.android.util.Logger;

/** Reads the filter last chosen in this category (saved by reportSelection) and hands it to the screen. */
class FilterDataLoader implements Runnable {

	private final CategoryListActivity activity;

	FilterDataLoader(CategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String saved = null;
		try {
			saved = DataManager.getInstance(activity.getApplicationContext()).getFilter(activity.categoryType);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		if (saved != null) {
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(UiHandler.MSG_SAVED_FILTER, saved));
		}
	}
}
