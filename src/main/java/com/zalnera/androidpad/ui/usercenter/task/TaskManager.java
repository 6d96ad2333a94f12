package com.zalnera.androidpad.ui.usercenter.task;

import android.content.Context;

import com.zalnera.android.data.usercenter.task.Task;
import com.zalnera.android.data.usercenter.task.TaskInfo;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * The rules of the task list: which group a task is in (its type: "once_fresh", "once_security",
 * anything else daily), what its button says and shows by status ("0" done and its reward waits,
 * "1" finished, "-" still to do), and which tasks the profile screen can do.
 */
public class TaskManager {

	private static TaskManager instance;

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	/** The tasks of one group ("daily" takes every task of no "once_" group); null gives an empty list. */
	public ArrayList<Task> filterTasks(String group, ArrayList<Task> tasks) {
		ArrayList<Task> result = new ArrayList<Task>();
		if (tasks == null) {
			return result;
		}
		for (Task task : tasks) {
			boolean once = task.type != null && task.type.startsWith("once_");
			if ("daily".equals(group) ? !once : group.equals(task.type)) {
				result.add(task);
			}
		}
		return result;
	}

	public String getButtonText(Context context, String status, String reward) {
		if ("0".equals(status)) {
			return context.getString(R.string.task_button_claim);
		} else if ("1".equals(status)) {
			return context.getString(R.string.task_button_finished);
		}
		return context.getString(R.string.task_button_todo);
	}

	public static int getButtonBackground(Task task) {
		if ("0".equals(task.status)) {
			return R.drawable.task_button_claim;
		} else if ("1".equals(task.status)) {
			return R.drawable.task_button_finished;
		}
		return R.drawable.task_button_todo;
	}

	/** The codes of the user's tasks still to do ("-"), which the profile screen hints at. */
	public ArrayList<String> getTaskNames(TaskInfo info) {
		ArrayList<String> names = new ArrayList<String>();
		if (info != null && info.tasks != null) {
			for (Task task : info.tasks) {
				if ("-".equals(task.status)) {
					names.add(task.code);
				}
			}
		}
		return names;
	}

	public void release() {
		synchronized (TaskManager.class) {
			instance = null;
		}
	}
}
