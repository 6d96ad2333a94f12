/*
 * Main-looper handler for the task screen. MSG_LOADED stops both list spinners, then for a
 * non-null TaskInfo refills taskList with the daily tasks and binds the freshman and security
 * sections. MSG_CLAIMED updates the claimed task locally and schedules a reload.
 */
package com.zalnera.androidpad.ui.usercenter.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.data.usercenter.task.Task;
import com.zalnera.android.data.usercenter.task.TaskInfo;
import com.zalnera.androidpad.R;

/**
 * The task screen's replies: the user's tasks (the daily ones fill the list, the once-only ones
 * their headers), a reward claimed or not.
 */
class TaskHandler extends Handler {

	static final int MSG_LOADED = 1;
	static final int MSG_CLAIMED = 2;

	private final TaskListActivity activity;

	TaskHandler(TaskListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_LOADED:
			// The spinners stop before the null check, so a failed load does not leave them
			// running.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			TaskInfo info = (TaskInfo) msg.obj;
			if (info == null) {
				Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.selectedUser = info;
			// Clearing and refilling in place keeps the same list object that TaskAdapter reads.
			activity.taskList.clear();
			activity.taskList.addAll(TaskManager.getInstance().filterTasks("daily", info.tasks));
			activity.bindFreshmanTasks(info);
			activity.bindSecurityTasks(info);
			// arg1 from the load message is passed through to the empty-view logic together with
			// the new list.
			activity.updateEmptyView(activity.taskList, msg.arg1);
			activity.adapter.notifyDataSetChanged();
			break;
		case MSG_CLAIMED:
			// On success, the task's status becomes "1" at once, so its button changes on the next
			// bind, before the scheduled reload brings fresh data.
			if (msg.arg1 == 1) {
				((Task) msg.obj).status = "1";
				Toast.makeText(activity, R.string.task_claimed, Toast.LENGTH_SHORT).show();
				activity.scheduleReload();
			} else {
				Toast.makeText(activity, R.string.task_claim_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
