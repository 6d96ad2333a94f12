package com.zalnera.androidphone.ui.share;

/**
 * Shares on the main thread, for the platforms whose share opens their own screen (QQ and Qzone),
 * and hands the result to the task's listener.
 */
class MainThreadShareRunnable implements Runnable {
	final ShareTask task;

	MainThreadShareRunnable(ShareTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		int result = task.channel.share(task.param);
		if (task.listener != null) {
			task.listener.onShareResult(task.getShareType(), result, result == 200 ? "SUCCESS" : "FAILURE");
		}
	}
}
