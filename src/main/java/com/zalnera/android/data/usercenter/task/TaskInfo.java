package com.zalnera.android.data.usercenter.task;

import java.util.ArrayList;

/** The user's tasks, as the task list request gives them. */
public class TaskInfo {

    public ArrayList<Task> tasks = new ArrayList<Task>();
}
