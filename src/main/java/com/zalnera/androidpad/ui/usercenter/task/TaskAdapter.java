/*
 * Reads rows straight from the activity's taskList, so changes there show once
 * notifyDataSetChanged is called. TaskManager supplies each button's text and background from the
 * task's status and reward. Each button carries its Task as the tag and has the activity as its
 * click listener.
 */
package com.zalnera.androidpad.ui.usercenter.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.usercenter.task.Task;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/** The daily tasks: icon, name, what to do, reward, and the task's button. */
class TaskAdapter extends BaseAdapter {

	private final TaskListActivity activity;

	TaskAdapter(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// No copy is held, so taskList must be non-null whenever the list asks for its count.
		return activity.taskList.size();
	}

	@Override
	public Task getItem(int position) {
		return activity.taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.task_list_item, parent, false);
		}
		Task task = getItem(position);
		((AsyncImageView) convertView.findViewById(R.id.task_icon)).setImageUrl(task.iconUrl);
		((TextView) convertView.findViewById(R.id.task_name)).setText(task.name);
		((TextView) convertView.findViewById(R.id.task_detail)).setText(task.detail);
		Button button = (Button) convertView.findViewById(R.id.task_button);
		button.setText(TaskManager.getInstance().getButtonText(activity, task.status, task.reward));
		button.setBackgroundResource(TaskManager.getButtonBackground(task));
		// The tag is reset on every bind, so a recycled row's button hands the activity the task
		// it now shows.
		button.setTag(task);
		button.setOnClickListener(activity);
		return convertView;
	}
}
