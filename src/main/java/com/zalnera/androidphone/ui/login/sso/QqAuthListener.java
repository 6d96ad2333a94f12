/*
 * Turns the QQ SDK's authorization outcome into `SsoCallback` calls. Cancel and SDK errors log the
 * agent out and report failure, with the cancel flag set only for cancel. On completion, the
 * access token is read from the JSON response, the last login type is recorded and the token goes
 * to the agent's backend login.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {

    final QqSsoAgent agent;

    private SsoCallback callback = null;

    public QqAuthListener(QqSsoAgent agent, SsoCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        agent.logout();
        LogUtils.debug("jdoe qq login cancel");
        callback.onError(new Exception("取消使用QQ登录"),true);
    }

    @Override
    public void onComplete(Object response) {
        // A `null` response is reported as a failure without logging the agent out, unlike the
        // other failure paths.
        if (response == null) {
            callback.onError(new Exception("QQ返回数据为空，登录失败"),false);
        } else {
            LogUtils.info("jdoe qq sso login complete");
            try {
                JSONObject jsonObject = (JSONObject) response;
                String token = jsonObject.getString("access_token");
                if (!TextUtils.isEmpty(token)) {
                    AccountPreferences.putUserLastLoginType(agent.activityRef.get(), 5);
                    // QQ supplies only a token, so the uid passed to the backend login is empty.
                    agent.loginWithToken("", token, callback);
                } else {
                    callback.onError(new Exception("QQ返回token为空,登录失败"),false);
                }
                // `loginWithToken` only posts the backend login to the UI thread, so this logout
                // runs before that login starts. Logout runs whether or not a token was present.
                agent.logout();
            } catch (Exception e) {
                // A response that is not a `JSONObject`, or one missing `access_token`, throws
                // here. Either way it is reported as a parse failure with the exception's message.
                callback.onError(new Exception("数据解析失败:" + e.getMessage()),false);
            }
        }
    }

    @Override
    public void onError(UiError e) {
        LogUtils.debug("jdoe qq login err:" + (e == null ? "" : e.errorMessage));
        agent.logout();
        callback.onError(new Exception("使用 QQ 登录失败"),false);
    }
}
