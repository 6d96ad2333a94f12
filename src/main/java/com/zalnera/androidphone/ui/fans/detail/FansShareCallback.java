/*
 * Listens for share outcomes on the fans detail screen. OAuth results are ignored, and each share
 * result is shown as a toast through ShareHelper.
 */
package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class FansShareCallback implements ShareListener {
	
	final FansPlayDetailActivity activity;
	
	FansShareCallback(FansPlayDetailActivity ac) {
		this.activity = ac;
	}

	@Override
	public void onOAuthResult(int type, String content) {
	}

	@Override
	public void onShareResult(int type, int state, String content) {
		ShareHelper.showShareResultToast(activity, type, state);
	}
}
