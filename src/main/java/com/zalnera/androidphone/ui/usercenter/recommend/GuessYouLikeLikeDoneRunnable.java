/*
 * Runs the task's callback, if it has one, after the task posts this runnable to a view on
 * success.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

/**
 * 猜你喜欢列表项点喜欢或顶请求的运行接口
 *
 */
class GuessYouLikeLikeDoneRunnable implements Runnable {

	final GuessYouLikeLikeTask task;
	
	GuessYouLikeLikeDoneRunnable(GuessYouLikeLikeTask t) {
		task = t;
		
	}
	
	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onDownloadStarted();
		}
	}
}
