/*
 * Maps the numeric what codes of handler messages to UI work on UserBaseInfoView, such as toasts,
 * showing the view again, the sign dialog and login refresh. It reads and writes state shared with
 * the owner: loginPending, model, defaultParam and loginHelper. Every message is reported as
 * handled by returning true, including unknown codes.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.node.NodeSummary;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;

class UserBaseInfoHandler implements Handler.Callback {

    final UserBaseInfoView owner;

    UserBaseInfoHandler(UserBaseInfoView view) {
        this.owner = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Drops every message once the context is missing or its activity is finishing, so nothing
        // is shown on a closing screen; the cast assumes the context is an Activity.
        if (owner.context ==null || ((Activity)owner.context).isFinishing())
            return true;
        switch (msg.what) {
            case 1:
                ToastUtil.showShortMsg(owner.context, R.string.network_err);
                owner.loginPending = false;
                break;
            case 2:
                owner.loginPending = false;
                if (owner.model!=null)
                    owner.model.setSigned(true);
                owner.updateSignRecord();
                owner.onHide();
                // After a successful sign-in, the next login state result posts code 5, which runs
                // owner.onShow() again.
                owner.loginHelper.addListener(new LoginRefreshCallback(this));
                AccountPreferences.putUserSignGetScore(owner.context, msg.obj + "");
                break;
            case 3:
                owner.loginPending = false;
                String result = (String) msg.obj;
				ToastUtil.showShortMsg(owner.context, result);
                break;
            case 4:
                ToastUtil.showShortMsg(owner.context, owner.defaultParam);
                break;
            case 5:
                owner.onShow();
                break;
            case 6:
                // Only a NodeItem payload is passed on; kinds 1 and 2 from MonthCardCallback carry
                // no object, so item is null for them.
                NodeItem item = (msg.obj!=null && msg.obj instanceof NodeItem)
                        ?(NodeItem)msg.obj:null;
                owner.showSignDialog(msg.arg1, item, msg.arg2);
                break;
            case 7:
                if (msg.obj==null || !(msg.obj instanceof NodeSummary)) {
                    ToastUtil.showShortMsg(owner.context, R.string.network_err);
                    break;
                }
                NodeSummary summary = (NodeSummary) msg.obj;
                // A title of "0" shows the url text as the message and registers a login refresh;
                // any other title shows the value field instead.
                if (summary.title.equals("0")) {
                    ToastUtil.showShortMsg(owner.context, summary.url);
                    owner.loginHelper.addListener(new PostLoginCallback(this));
                    if (summary.url.contains("会员")) {
                        //结果提示含“会员”时自动登录
                        PPTVAuth.autoLogin(owner.context);
                    }
                } else {
                    ToastUtil.showShortMsg(owner.context, summary.value);
                }
                break;
            case 8:
                ToastUtil.showShortMsg(owner.context, "" + msg.obj);
                break;
            default:
                break;
        }
        return true;
    }
}
