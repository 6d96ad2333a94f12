package com.zalnera.android.social.share;

import android.content.Context;

import com.zalnera.android.data.database.ShareRecordDatabaseHelper;

/**
 * Follows a share handed to another app (WeChat): whether one is waiting for that app's answer,
 * and what a confirmed share does (it is counted among the user's shares).
 */
public class ShareHelper {

	private static final ShareHelper instance = new ShareHelper();

	private boolean pendingShare;

	public static ShareHelper getInstance() {
		return instance;
	}

	public synchronized boolean isPendingShare() {
		return pendingShare;
	}

	public synchronized void setPendingShare(boolean pending) {
		pendingShare = pending;
	}

	/** The other app confirmed the share. */
	public void handleShareSuccess(Context context) {
		ShareRecordDatabaseHelper.getInstance(context).onShareSuccess();
	}
}
