/*
 * Receives worker results on the fragment's handler: code 17 carries the task list, 33 the award
 * result and 16 an error text to toast. Before dispatching, every message stops the list's refresh
 * indicators and clears the fragment's loading state, so any reply, even an unknown code, ends a
 * pending load.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.node.NodeList2;
import com.zalnera.android.data.model.node.NodeSummary;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.login.LoginStateCallback;
import com.zalnera.androidphone.ui.usercenter.score.UserScoreFragment;

class TaskHandler extends Handler {
    final TaskFragment fragment;

    TaskHandler(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages arriving after the activity is gone or finishing are dropped, leaving the flags
        // as they were.
        if (fragment.context == null || ((Activity) fragment.context).isFinishing()) {
            return;
        }
        if (fragment.listView != null) {
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
        }
        fragment.refreshRequested = false;
        fragment.loading = false;
        fragment.showLoading(false);

        switch (msg.what) {
        case 17:
            if (msg.obj != null && msg.obj instanceof NodeList2) {
                NodeList2 result = (NodeList2) msg.obj;
                fragment.adapter.setTasks(result.children);
                fragment.adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showShortMsg(fragment.context, R.string.network_err);
            }
            
            break;
        case 33:
            // A title of "0" counts as success: the url text set by AwardRunnable is toasted, the
            // parent's score refreshed and the list reloaded; any other title shows the result's
            // message.
            if (msg.obj != null && (msg.obj instanceof NodeSummary)) {
                NodeSummary result = (NodeSummary) msg.obj;
                if (result.title.equals("0")) {
                    ToastUtil.showShortMsg(fragment.context, result.url);
                    UserBillingManager.getInstance(fragment.context).addListener((LoginStateCallback) null);
                    // 刷新积分
                    if(fragment.getParentFragment() != null && fragment.getParentFragment() instanceof UserScoreFragment){
                        ((UserScoreFragment) fragment.getParentFragment()).refreshScore();
                    }
                    fragment.listView.startRefresh();
                    // A reward text containing this word also triggers autoLogin.
                    if (result.url.contains("会员")) {
                        PPTVAuth.autoLogin(fragment.context);
                    }
                } else {
                    ToastUtil.showShortMsg(fragment.context, result.message);
                }
            } else {
                ToastUtil.showShortMsg(fragment.context, R.string.network_err);
            }

            break;
        // obj is appended to an empty string, so a null obj shows as "null".
        case 16:
            ToastUtil.showShortMsg(fragment.context, msg.obj + "");
            break;
        default:
            break;
        }
    }
}
