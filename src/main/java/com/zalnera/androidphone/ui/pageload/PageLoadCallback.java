/*
 * Callback for a page load: the load itself, completion and error.
 */
package com.zalnera.androidphone.ui.pageload;

public interface PageLoadCallback {
	public void loadPage(String url) ;
	public void onComplete(String url) ;
	public void onError();
}
