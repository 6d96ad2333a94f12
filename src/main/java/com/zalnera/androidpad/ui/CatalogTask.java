package com.zalnera.androidpad.ui;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CatalogInfo;

/**
 * Loads the catalog of a channel type: the values its category screen filters by (catalog, area,
 * year). Without a catalog the list still loads, unfiltered.
 */
class CatalogTask implements Runnable {

	private final CategoryActivity activity;

	private final Context context;

	private final int channelType;

	CatalogInfo catalog;

	private volatile boolean cancelled;

	CatalogTask(CategoryActivity activity, int channelType) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.channelType = channelType;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		CatalogInfo loaded = DataProvider.getCatalog(context, channelType);
		if (cancelled) {
			return;
		}
		catalog = loaded;
		activity.handler.sendEmptyMessage(CategoryHandler.CATALOG_LOADED);
	}
}
