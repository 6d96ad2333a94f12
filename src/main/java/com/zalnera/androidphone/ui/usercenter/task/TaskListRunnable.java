/*
 * Fetches the user's task list on a worker thread and posts it to the fragment's handler as code
 * 17, or code 16 with a no-data text when the fetch returns null.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.node.NodeAttr;
import com.zalnera.android.data.model.node.NodeList2;
import com.zalnera.androidpad.R;

class TaskListRunnable implements Runnable {
    final TaskFragment fragment;
    final NodeAttr request;

    TaskListRunnable(TaskFragment fragment, NodeAttr request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void run() {
        // hint and level are filled here, on top of the account fields loadTasks set.
        request.hint = "getTask";
        request.level = 5;
        NodeList2 result = DataService.get(fragment.context).getUserTaskList(request);
        if (result == null) {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(16,
                    fragment.context.getString(R.string.no_data)));
        } else {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(17,
                    result));
        }
    }
}
