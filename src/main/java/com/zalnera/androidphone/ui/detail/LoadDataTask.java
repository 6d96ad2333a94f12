/*
 * Once both loading views exist, hooks a hide listener onto the main loading view's animation;
 * otherwise does nothing.
 */
package com.zalnera.androidphone.ui.detail;

class LoadDataTask implements Runnable {
	final VodDetailActivity activity;
	
	LoadDataTask(VodDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
	    if(activity.contentLoadView == null || activity.subContentLoadView == null)
	    	return;
		
	    activity.contentLoadView.addAnimatorListener(new HideAnimatorListener(this));
	}
}
