package com.zalnera.androidtv.ui;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.model.FilterMap;
import com.zalnera.android.util.Logger;

/** Loads the filter values (catalog, area, year) of a channel and hands them to the screen. */
final class NavLoader implements Runnable {
	private final TVCategoryNewActivity activity;
	private final int navType;
	FilterMap filterMap;

	NavLoader(TVCategoryNewActivity activity, int navType) {
		this.activity = activity;
		this.navType = navType;
	}

	@Override
	public void run() {
		try {
			filterMap = ChannelDataSource.getInstance(activity.getApplicationContext()).getFilterMap(navType);
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		activity.resultHandler.obtainMessage(ResultHandler.MSG_FILTERS, this).sendToTarget();
	}
}
