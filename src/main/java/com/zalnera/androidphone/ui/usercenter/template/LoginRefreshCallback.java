/*
 * Reacts to any login state result, success or not, by posting message code 5 to the owning view's
 * handler; UserBaseInfoHandler maps code 5 to owner.onShow().
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.androidphone.ui.login.LoginStateCallback;

class LoginRefreshCallback implements LoginStateCallback {

    final UserBaseInfoHandler holder;

    LoginRefreshCallback(UserBaseInfoHandler userBaseInfoHandler) {
        holder = userBaseInfoHandler;
    }

    @Override
    public void onResult(boolean flag) {
        holder.owner.handler.sendEmptyMessage(5);
    }

}
