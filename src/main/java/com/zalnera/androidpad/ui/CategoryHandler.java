package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The category screen's loads report here: 1 the catalog (its filters) is in, 2 a page of the
 * list, 3 the page failed, 4 the page is empty, 5 the next page is due.
 */
class CategoryHandler extends Handler {

	static final int CATALOG_LOADED = 1;
	static final int LIST_LOADED = 2;
	static final int LIST_FAILED = 3;
	static final int LIST_EMPTY = 4;
	static final int LOAD_MORE = 5;

	private final CategoryActivity activity;

	CategoryHandler(CategoryActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case CATALOG_LOADED:
			activity.applyLoadedCatalog();
			break;
		case LIST_LOADED:
			activity.onListLoaded(msg);
			break;
		case LIST_FAILED:
			activity.onListFailed(msg);
			break;
		case LIST_EMPTY:
			activity.onListEmpty(msg);
			break;
		case LOAD_MORE:
			activity.loadList();
			break;
		default:
			break;
		}
	}
}
