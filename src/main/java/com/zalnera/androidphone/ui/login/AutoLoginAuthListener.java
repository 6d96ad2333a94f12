/*
 * Reacts to the outcome of the automatic login that follows a successful registration, reporting
 * back to the RegisterActivity held by the handler's weak reference. On success the User is put in
 * a bundle, and the listener either opens RegisterSuccessActivity with request code 32 or finishes
 * the activity with RESULT_OK. Failure and cancellation still open RegisterSuccessActivity with
 * the registration bundle and ask the user to log in manually.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.auth.IAuthUiListener;

class AutoLoginAuthListener implements IAuthUiListener {
    final RegisterMessageHandler handler;
    final Message msg;
    final boolean isLogin;
    
    AutoLoginAuthListener(RegisterMessageHandler handler, Message msg, boolean isLogin) {
        this.handler = handler;
        this.msg = msg;
        this.isLogin = isLogin;
    }

    @Override
    public void onCancel() {
        // Cancelling is treated like a failed login, so the user still reaches the success screen.
        onError("取消登录");
    }

    @Override
    public void onComplete(User result) {
        handler.activityRef.get().progressLayout.setVisibility(View.GONE);
        Bundle extra = new Bundle();
        extra.putSerializable("auth_result_user_obj", result);
        // isLogin is true for message 272 and false for 261 in RegisterMessageHandler, so only the
        // 272 path shows the success screen here.
        if (isLogin) {
            Intent intent = new Intent((Context)handler.activityRef.get(), RegisterSuccessActivity.class);
            intent.putExtras(extra);
            BipManager.sendInfo(intent, ((Context)handler.activityRef.get()), "pptv://page/usercenter/register/success");
            handler.activityRef.get().startActivityForResult(intent, 32);
        } else {
            handler.activityRef.get().finishWithResult(Activity.RESULT_OK, "登录成功", extra);
        }
    }

    @Override
    public void onError(String err) {
        handler.activityRef.get().progressLayout.setVisibility(View.GONE);
        Bundle bundle = null;
        // The original message's bundle carries the registered phone and password; it is forwarded
        // only when it is present.
        if (msg.obj instanceof Bundle) {
            bundle = (Bundle)msg.obj;
        }
        ToastUtil.showShortMsg(handler.activityRef.get().getApplicationContext(),  "注册成功，请手动登录");
        Intent intent = new Intent((Context)handler.activityRef.get(), RegisterSuccessActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        BipManager.sendInfo(intent, ((Context)handler.activityRef.get()), "pptv://page/usercenter/register/success");
        handler.activityRef.get().startActivityForResult(intent, 32);
    }
}
