package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;

import org.json.JSONObject;

/**
 * Signs in with an account of another service: with the token a provider's sign-in gave (QQ,
 * WeChat, Weibo, Suning), which the passport exchanges for its own; or, for an automatic login,
 * with the stored refresh token, or the stored login token and ppuid.
 */
public class ThirdPartyLoginTask extends LoginTask {

    static final String LOGIN_URL = "https://api.passport.video.example/thirdPartyLoginApi.do";

    /** The login type the account preferences keep for a third-party account. */
    static final int LOGIN_TYPE_THIRD_PARTY = 16;

    private final boolean exchange;

    /** An automatic login with the stored refresh token. */
    public ThirdPartyLoginTask(Context context, String username, String refreshToken, LoginResultListener callback) {
        super(context, username, refreshToken, callback);
        this.exchange = false;
    }

    /** An automatic login with the stored login token and ppuid. */
    public ThirdPartyLoginTask(Context context, String username, String loginToken, String ppuid,
            LoginResultListener callback) {
        super(context, callback);
        this.exchange = false;
        user = new User();
        user.name = username;
        user.token = loginToken;
        user.ppuid = ppuid;
    }

    /** A login with the provider's uid and token (or auth code, with an empty uid). */
    public ThirdPartyLoginTask(Context context, SsoAgent.SsoType type, String uid, String token,
            LoginResultListener callback) {
        super(context, callback);
        this.exchange = true;
        requestParams.putString("apptype", type.getName());
        requestParams.putString("format", "json");
        if (!TextUtils.isEmpty(uid)) {
            requestParams.putString("uid", uid);
        }
        requestParams.putString("token", token);
    }

    @Override
    protected boolean isRequestReady() {
        if (!exchange) {
            return user != null;
        }
        BaseLocalModel model = HttpUtils.httpGets(LOGIN_URL, requestParams);
        if (model == null || TextUtils.isEmpty(model.getData())) {
            errorMessage = "登录失败，请重试";
            return false;
        }
        user = new User();
        try {
            JSONObject json = new JSONObject(model.getData());
            user.errorCode = json.optInt("errorCode", -1);
            user.errorMsg = json.optString("message");
            if (user.errorCode != 0) {
                errorMessage = user.errorMsg;
                return false;
            }
            JSONObject result = json.optJSONObject("result");
            if (result == null) {
                result = json;
            }
            user.name = result.optString("username");
            user.token = result.optString("token");
            user.refreshToken = result.optString("refreshToken");
            user.ppuid = result.optString("ppuid");
        } catch (Exception e) {
            LogUtils.error("third party login reply error: " + e, e);
            errorMessage = "数据解析错误，请重试";
            return false;
        }
        AccountPreferences.setThirdPartLogin(contextRef.get(), true);
        AccountPreferences.setImeiLogin(contextRef.get(), false);
        return true;
    }

    @Override
    protected int getLoginType() {
        return LOGIN_TYPE_THIRD_PARTY;
    }
}
