/*
 * Posts message code 5 to the owning view's handler once a login attempt reports back, ignoring
 * whether it succeeded; UserBaseInfoHandler turns code 5 into owner.onShow().
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.androidphone.ui.login.LoginStateCallback;

class PostLoginCallback implements LoginStateCallback {
    final UserBaseInfoHandler holder;

    PostLoginCallback(UserBaseInfoHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(boolean isLoginSuccess) {
        holder.owner.handler.sendEmptyMessage(5);
    }
}
