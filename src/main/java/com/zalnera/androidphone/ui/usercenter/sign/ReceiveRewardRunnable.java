/*
 * A Runnable that claims a task reward. It sends the AwardRequest through
 * DataService.getResertPwdMsg and posts the outcome to SignActivity's handler. A null summary
 * posts 2449 with the no-data string. Otherwise the summary's url field is overwritten with reward
 * text formatted from the task's desc, and the summary is posted as 2450.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.node.AwardRequest;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.node.NodeSummary;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.task.TaskRewardFormatter;

class ReceiveRewardRunnable implements Runnable {
    final SignActivity activity;
    final AwardRequest request;
    final NodeItem task;

    ReceiveRewardRunnable( SignActivity activity, AwardRequest request, NodeItem task ) {
        super( );
        this.activity = activity;
        this.request = request;
        this.task = task;
    }

    @Override
    public void run() {
        // The application context is used for the data call, so the call does not hold the
        // activity itself.
        NodeSummary summary = DataService.get(activity.getApplicationContext( )).getResertPwdMsg( request );
        if ( summary == null ) {
            activity.handler.sendMessage( activity.handler.obtainMessage(
                    2449, activity.getString( R.string.no_data ) ) );
        } else {
            String sign = TaskRewardFormatter.getInstance( ).formatReward(
                    activity.getApplicationContext( ), "1", task.desc );
            // url is reused to carry the display text. SignHandler shows it as a toast and checks
            // whether it contains 会员 to decide on auto-login.
            summary.url = sign;

            activity.handler.sendMessage( activity.handler.obtainMessage(
                    2450, summary ) );
        }
    }
}
