package com.zalnera.androidpad.ui.entertainment;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * The channel table changed: the list is read again, or, while a fetch is running, once it ends.
 */
class MyConcernChannelObserver extends ContentObserver {

	private final MyConcernChannelActivity activity;

	MyConcernChannelObserver(MyConcernChannelActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		synchronized (activity) {
			if (activity.loading) {
				activity.needRefresh = true;
				return;
			}
		}
		if (!activity.isFinishing()) {
			activity.cursor = null;
			activity.refreshList();
		}
	}
}
