package com.zalnera.androidpad.ui.usercenter.task;

/** Loads the task list again, in its mode. */
class ReloadTask implements Runnable {

	private final TaskListActivity activity;

	ReloadTask(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.loadTasks(activity.mode);
		}
	}
}
