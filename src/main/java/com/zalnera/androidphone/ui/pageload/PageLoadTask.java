/*
 * Runnable that loads one URL through its callback and reports failures; as a CloudTipsCallback it
 * also passes outside errors to the same callback.
 */
package com.zalnera.androidphone.ui.pageload;

import com.zalnera.android.data.handler.CloudTipsCallback;

public class PageLoadTask implements CloudTipsCallback, Runnable {

	/**
	 * Must be set before run or onError, since both call it.
	 */
	private PageLoadCallback callback ;

	private String url ;
	
	@Override
	public void onError() {
		callback.onError() ;
	}
	
	public PageLoadTask(String url){
		this.url = url ;
	}

	public void setCallback(PageLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		try { 
			callback.loadPage(url) ;
		} catch(Exception e) {
			e.printStackTrace() ;
			callback.onError() ;
		} 
		// Runs even after a failed load, so the callback gets onError and then onComplete.
		callback.onComplete(url); 
	}

}
