/*
 * Turns a reward string holding "pt:" and "vip:" parts into display text, through a lazily created
 * singleton whose getter is synchronized.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Context;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;

public class TaskRewardFormatter {
    private static TaskRewardFormatter instance = null;

    private TaskRewardFormatter() {
    }
    
    public static synchronized TaskRewardFormatter getInstance() {
        if (instance == null) {
            instance = new TaskRewardFormatter();
        }
        
        return instance;
    }
    
    /**
     * 解析任务领取的奖励，获取pt和vip的值。
     * 
     */
    public String formatReward(Context context, String status, String reward) {
        // Without a context the raw reward string is returned unchanged.
        if (context == null) {
            return reward;
        }

        int pt = 0;
        int vip = 0;
        
        // Each number runs from just after its prefix to the next "+" or the string's end, and is
        // parsed with 0 as the fallback.
        if (reward.contains("pt:")) {
            String strpt = reward.substring(reward.indexOf("pt:") + 3);
            if (strpt.contains("+")) {
                strpt = strpt.substring(0, strpt.indexOf("+"));
            }
            pt = ParseUtil.parseInt(strpt, 0);
        }
        if (reward.contains("vip:")) {
            String strvip = reward.substring(reward.indexOf("vip:") + 4);
            if (strvip.contains("+")) {
                strvip = strvip.substring(0, strvip.indexOf("+"));
            }
            vip = ParseUtil.parseInt(strvip, 0);
        }
        
        // "pt:20+vip:3" gives the point text, " + ", then the vip text; "pt:20" gives only the
        // point text; with no pt, including when both are 0, only the vip text shows.
        if (pt == 0) {
            reward = context.getString(R.string.task_award_vip, "" + vip);
        } else if (vip == 0) {
            reward = context.getString(R.string.task_award_point, "" + pt);
        } else {
            String ptStr = context.getString(R.string.task_award_point, "" + pt);
            String vipStr = context.getString(R.string.task_award_vip, "" + vip);
            reward = ptStr + " + " + vipStr;
        }
        
        return reward;
    }
}
