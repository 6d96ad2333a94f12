/*
 * Fetches the award result for one task off the main thread and reports to the fragment's handler:
 * code 16 with a no-data text when getResertPwdMsg returns null, otherwise code 33 carrying the
 * result.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.node.AwardRequest;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.node.NodeSummary;
import com.zalnera.androidpad.R;

class AwardRunnable implements Runnable {
    final TaskFragment fragment;
    final AwardRequest request;
    final NodeItem task;

    AwardRunnable(TaskFragment fragment, AwardRequest request, NodeItem task) {
        this.fragment = fragment;
        this.request = request;
        this.task = task;
    }

    @Override
    public void run() {
        NodeSummary node = DataService.get(fragment.context).getResertPwdMsg(request);
        if (node == null) {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(16,
                    fragment.context.getString(R.string.no_data)));
        } else {
            // Overwrites url with the reward text formatted from task.desc, which TaskHandler
            // shows as the success toast.
            node.url = TaskRewardFormatter.getInstance().formatReward(fragment.context, "1", task.desc);
            fragment.handler.sendMessage(fragment.handler.obtainMessage(33,
                    node));
        }
    }
}
