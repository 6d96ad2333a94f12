/*
 * Runs WeChat login. `login` creates the `IWXAPI` for the app id and reports an error when WeChat
 * is not installed; otherwise it registers the app, stores the callback and sends a `SendAuth`
 * request with the scope. The reply arrives through `onActivityResult` as a bundle under
 * `_extra_data_`, is rebuilt into a `SendAuth` response, and its error code selects either the
 * backend login or an error message. Every path through `onActivityResult` unregisters the app.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth.Req;
import com.tencent.mm.sdk.modelmsg.SendAuth.Resp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinSsoAgent extends SsoAgent {
    private IWXAPI api = null;
    private SsoCallback callback = null;

    WeixinSsoAgent(Activity activity, String appId, String scope) {
        super(activity, SsoType.WEIXIN, appId, scope);
    }

    @Override
    public void logout() {
        try {
            // Before `login` creates `api`, the `null` dereference here is caught and only logged.
            this.api.unregisterApp();
        } catch (Throwable e) {
            LogUtils.error("jdoe weixin logout error :" + e, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Missing any piece ends the flow after unregistering, without notifying the callback.
        if (activityRef.get() == null || callback == null || data == null) {
            logout();
            return;
        }

        if (requestCode == 0x0311) {
            Bundle bundle = data.getBundleExtra("_extra_data_");
            String error = null;
            if (bundle == null) {
                logout();
                error = "使用微信登录失败,请重试";
                callback.onError(new Exception(error),false);
                return;
            }

            Resp loginResp = new Resp(bundle);
            logout();
            // For example, `errCode` 0 passes `loginResp.code` to the backend login and returns
            // early. -4 and -2 set their messages and fall through to `onError` with cancel set to
            // `false`, even for the user's cancel.
            switch (loginResp.errCode) {
                case -4:
                    error = "用户拒绝授权";
                    break;
                case -2:
                    error = "用户取消操作";
                    break;
                case 0:
                    LogUtils.error("jdoe WeixinAuth Resp: " + loginResp.url + "," + loginResp.state);
                    AccountPreferences.putUserLastLoginType(activityRef.get(), 6);
                    loginWithToken("", loginResp.code, callback);
                    return;
                default:
                    error = "使用微信登录失败,请重试";
                    break;
            }

            callback.onError(new Exception(error),false);
        } else {
            logout();
        }
    }

    @Override
    public void login(SsoCallback callback) {

        try {
            api = WXAPIFactory.createWXAPI(activityRef.get(), appId);
            boolean isInstall = api.isWXAppInstalled();
            // Without WeChat installed, the callback is not stored, so a later `onActivityResult`
            // returns early.
            if (!isInstall) {
                if (callback != null) {
                    callback.onError(new Exception("您还未安装微信"),false);
                }
            } else {
                api.registerApp(appId);
                this.callback = callback;
                Req req = new Req();
                req.scope = scope;
                api.sendReq(req);
            }
        } catch (Throwable e) {
            LogUtils.error("jdoe weixin login error :" + e, e);
        }
    }
}
