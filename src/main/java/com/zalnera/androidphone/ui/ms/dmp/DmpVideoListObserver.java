/*
 * Reacts to content changes by redrawing the fragment's adapter, when one exists, and then
 * refreshing its downloads, so row states follow the stored download data.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.database.ContentObserver;
import android.os.Handler;

class DmpVideoListObserver extends ContentObserver{
	
	final DmpVideoListFragment fragment;

	DmpVideoListObserver(DmpVideoListFragment fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (fragment.adapter != null)
			fragment.adapter.notifyDataSetChanged();
		fragment.refreshDownloads();
	}

}
