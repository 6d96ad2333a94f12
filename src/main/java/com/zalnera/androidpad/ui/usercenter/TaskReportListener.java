package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.androidpad.ui.usercenter.task.TaskReporter;

/** A task done on the profile screen was reported: once taken, its hint goes. */
class TaskReportListener implements TaskReporter.Callback {

	private final PersonalDetailActivity activity;
	private final String taskName;

	TaskReportListener(PersonalDetailActivity activity, String taskName) {
		this.activity = activity;
		this.taskName = taskName;
	}

	@Override
	public void onReported(boolean success) {
		if (success && activity.pendingTasks != null) {
			activity.pendingTasks.remove(taskName);
			activity.refreshTaskLabels();
		}
	}
}
