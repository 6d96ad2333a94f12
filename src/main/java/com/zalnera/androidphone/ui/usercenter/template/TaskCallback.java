/*
 * Fetches the user's full task list and picks the reward task that matches a sign-in day count of
 * 7, 30 or 365. loadPage stores the list in a field that onComplete reads, so they must run in
 * that order. A match is posted as message 6 with dialog kind 3, the day count and the task item.
 * Otherwise code 4, the plain sign-in toast, is sent.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.node.NodeAttr;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.node.NodeList2;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

import java.util.ArrayList;

class TaskCallback implements PageLoadCallback {

    private NodeList2 taskResult;

    final UserBaseInfoView owner;

    final int days;

    TaskCallback(UserBaseInfoView view, int days) {
        this.owner = view;
        this.days = days;
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(4);
    }

    @Override
    public void loadPage(String username) {
        NodeAttr nattr = new NodeAttr(owner.context);
        nattr.username = AccountPreferences.getUsername(owner.context);
        nattr.loginToken = AccountPreferences.getLoginToken(owner.context);
        nattr.label = "all";
        nattr.key = "json";
        nattr.hint = "getTask";
        nattr.level = 5;
        taskResult = DataService.get(owner.context).getUserTaskList(nattr);
        //真实请求
    }

    @Override
    public void onComplete(String username) {
        String v = null;
        if (days == 7) {
            v = "WEEKCON_PCARD";
        } else if (days == 30) {
            v = "MONTHCON_PCARD";
        } else if (days == 365) {
            v = "YEARCON_PCARD";
        } else {
            // Any other day count gets an empty key, so the filter below keeps only items whose
            // name2 is the empty string.
            v = "";
        }

        if (taskResult!=null && taskResult.children!=null) {
            ArrayList<NodeItem> tasks = new ArrayList<NodeItem>();
            for (NodeItem item : taskResult.children) { //筛选对应的完成任务。
                // Keeps items whose sortKey is "0" and whose name2 equals the key; for example,
                // days 30 matches only name2 "MONTHCON_PCARD", and the first such item is sent.
                if ("0".equals(item.sortKey) && v.equals(item.name2)) {
                    tasks.add(item);
                }
            }
            if (tasks.size()>0) {
                Message msg = owner.handler.obtainMessage(6);
                msg.arg1 = 3;
                msg.arg2 = days;
                msg.obj = tasks.get(0);
                owner.handler.sendMessage(msg);
                return;
            }
        }
        //普通签到显示
        owner.handler.sendEmptyMessage(4);
    }
}
