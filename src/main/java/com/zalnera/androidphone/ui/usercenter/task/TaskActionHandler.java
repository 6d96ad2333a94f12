/*
 * Routes a tapped task to its action: claiming a reward or opening the personal detail, sign or
 * level screen, chosen from sortKey, url and name2. Taps are ignored for tasks with sortKey "1"
 * and while the activity is gone or finishing.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Intent;

import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.level.UserLevelActivity;
import com.zalnera.androidphone.ui.usercenter.level.UserLevelFragment;
import com.zalnera.androidphone.ui.usercenter.sign.SignActivity;

class TaskActionHandler implements OnTaskClickListener {
    final TaskFragment fragment;

    TaskActionHandler(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskClick(NodeItem task) {
        if (task == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()
                || "1".equals(task.sortKey)) {
            return;
        }

        // sortKey is checked before url, so a claimable task starts the award even if its url
        // names a screen.
        if ("0".equals(task.sortKey)) {
            // 可领取奖励
            fragment.startAward(task);
        } else if ("once_fresh".equals(task.url) || "once_security".equals(task.url)) {
            // 打开个人资料页
            Intent intent = new Intent(fragment.getActivity(), PersonalDetailActivity.class);
            // Only these three name2 values pass the task's icon text, also shown as its
            // description, as the tips extra.
            if ("ENCHANCE_SECURITY".equals(task.name2) || "FRESHMAN_GIFT".equals(task.name2)
                    || "PERFECT_INFO".equals(task.name2)) {
                intent.putExtra("extra_tips_info", task.icon);
            }
            fragment.startActivity(intent);
        } else if ("daily_pcard".equals(task.url)) {
            fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
        } else {
            // For any other url, a host callback gets the level fragment; without one a level
            // activity starts.
            if(fragment.callback != null){
                fragment.callback.onFragmentSelected(new UserLevelFragment());
            }else{
            	fragment.startActivity(new Intent(fragment.getActivity(), UserLevelActivity.class));
            }
        }
    }
}
