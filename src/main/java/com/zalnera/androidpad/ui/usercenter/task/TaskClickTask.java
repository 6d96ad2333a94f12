/*
 * Submits the prepared TaskFinishRequest and posts MSG_CLAIMED with arg1 set to 1 or 0 and the
 * task as payload. The handler marks the task claimed and schedules a reload when arg1 is 1.
 */
package com.zalnera.androidpad.ui.usercenter.task;

import com.zalnera.android.data.usercenter.task.Task;
import com.zalnera.android.data.usercenter.task.TaskFinishRequest;
import com.zalnera.android.util.Logger;

/** Claims a done task's reward and tells the screen's handler whether it was taken. */
class TaskClickTask implements Runnable {

	private final TaskListActivity activity;
	private final TaskFinishRequest request;
	private final Task task;

	TaskClickTask(TaskListActivity activity, TaskFinishRequest request, Task task) {
		this.activity = activity;
		this.request = request;
		this.task = task;
	}

	@Override
	public void run() {
		// Starts false, so an exception thrown by submit is reported as a failed claim.
		boolean ok = false;
		try {
			ok = request.submit();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(TaskHandler.MSG_CLAIMED, ok ? 1 : 0, 0, task));
	}
}
