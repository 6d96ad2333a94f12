/*
 * Share callback held by WonderfullAdapter: share results are shown as a toast through
 * ShareHelper, and OAuth results are ignored.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultListener implements ShareListener{
	final WonderfullAdapter adapter;
	
	ShareResultListener(WonderfullAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onOAuthResult(int platform, String message) {
	}
	
	@Override
	public void onShareResult(int platform, int status, String message) {
		ShareHelper.showShareResultToast(adapter.context, platform, status);
	}
}
