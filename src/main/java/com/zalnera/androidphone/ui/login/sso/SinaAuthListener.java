/*
 * Converts Weibo SDK authorization results into `SsoCallback` calls. Cancellation reports an empty
 * exception with cancel set to `true`. A token plus a uid go to the agent's backend login, and SDK
 * exceptions are forwarded unchanged with cancel set to `false`.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class SinaAuthListener implements WeiboAuthListener {

    final SinaSsoAgent agent;
    private final SsoCallback callback;

    public SinaAuthListener(SinaSsoAgent agent, SsoCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        LogUtils.info("取消 sina sso 登录");
        if (callback != null){
            callback.onError(new Exception(),true);
        }
    }

    @Override
    public void onComplete(Bundle bundle) {
        if (bundle == null) {
            // A `null` bundle returns with no callback at all, so the caller receives no result.
            return;
        }
        try {
            String token = bundle.getString("access_token");
            String uid = bundle.getString("uid");

            // Both values are required; missing either one is reported as a failure rather than
            // attempting a backend login.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
                callback.onError(new Exception("微博返回uid或token为空"),false);
            } else {
                AccountPreferences.putUserLastLoginType(agent.activityRef.get(), 7);
                agent.loginWithToken(uid, token, callback);
            }
        } catch (Exception e) {
            // Unlike `onCancel` and `onError`, this path does not check the callback for `null`.
            callback.onError(new Exception("微博数据解析失败"),false);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        onError(e);
    }

    /**
     * Passes the original throwable through, so callers see the SDK's own exception rather than a
     * wrapped message.
     */
    public void onError(Throwable e){
        if (this.callback != null){
            callback.onError(e,false);
        }
    }
}
