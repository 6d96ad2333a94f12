/*
 * Opens TaskListActivity with an explicit intent from the credit point screen. The clicked view is
 * ignored, so every view wired to this listener acts the same.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.usercenter.task.TaskListActivity;

/** "Tasks" was clicked: the task list opens. */
class TaskClickListener implements View.OnClickListener {

	private final UserCreditPointActivity activity;

	TaskClickListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TaskListActivity.class));
	}
}
