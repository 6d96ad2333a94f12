package com.zalnera.androidpad.ui.usercenter.task;

import com.zalnera.android.data.usercenter.task.TaskInfo;
import com.zalnera.android.data.usercenter.task.TaskListRequest;
import com.zalnera.android.util.Logger;

/** Runs a task list request and hands the user's tasks (or null) to the screen's handler. */
class TaskLoadTask implements Runnable {

	private final TaskListActivity activity;
	private final TaskListRequest request;
	private final int mode;

	TaskLoadTask(TaskListActivity activity, TaskListRequest request, int mode) {
		this.activity = activity;
		this.request = request;
		this.mode = mode;
	}

	@Override
	public void run() {
		TaskInfo info = null;
		try {
			info = request.load();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(TaskHandler.MSG_LOADED, mode, 0, info));
	}
}
