package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * Signs in with an account of the given type: with the password the user typed (and the risk
 * check's uuid and code when one was shown), or, for an automatic login, with the stored refresh
 * token. A refused login carries the service's message to the callback.
 */
public class ExLoginTask extends LoginTask {

    static final String LOGIN_URL = "https://api.passport.example/v3/login/ex_login.do";

    private final UserType userType;

    private final String username;

    /** A password login; uuid and code are those of the risk check, empty when none was shown. */
    public ExLoginTask(Context context, String username, String password, UserType userType, String uuid,
            String code, LoginResultListener callback) {
        super(context, callback);
        this.userType = userType == null ? UserType.PPTV : userType;
        this.username = username;
        requestParams.putString("username", username);
        requestParams.putString("password", password);
        requestParams.putString("loginType", this.userType.toString().toLowerCase());
        if (!TextUtils.isEmpty(uuid)) {
            requestParams.putString("uuid", uuid);
        }
        if (!TextUtils.isEmpty(code)) {
            requestParams.putString("imageCode", code);
        }
        if (context != null) {
            requestParams.putString("dfpToken", AccountPreferences.getDfpToken(context));
            requestParams.putString("deviceId", UUIDDatabaseHelper.getInstance(context).getUUID());
        }
    }

    /** An automatic login with the stored refresh token. */
    public ExLoginTask(Context context, String username, String refreshToken, UserType userType,
            LoginResultListener callback) {
        super(context, username, refreshToken, callback);
        this.userType = userType == null ? UserType.PPTV : userType;
        this.username = username;
    }

    @Override
    protected boolean isRequestReady() {
        BaseLocalModel model = HttpUtils.httpPost(LOGIN_URL, requestParams);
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
            user.token = result.optString("token");
            user.refreshToken = result.optString("refreshToken");
            user.name = result.optString("username", username);
            user.ppuid = result.optString("ppuid");
        } catch (Exception e) {
            LogUtils.error("login reply error: " + e, e);
            errorMessage = "数据解析错误，请重试";
            return false;
        }
        user.loginName = username;
        user.userType = userType.toString();
        AccountPreferences.setThirdPartLogin(contextRef.get(), false);
        AccountPreferences.setImeiLogin(contextRef.get(), false);
        return true;
    }

    @Override
    protected boolean refreshToken() {
        boolean ready = super.refreshToken();
        if (user != null) {
            user.loginName = username;
            user.userType = userType.toString();
        }
        return ready;
    }

    /** The number the account preferences keep as the last login type. */
    @Override
    protected int getLoginType() {
        return userType == UserType.SUNING ? 2 : 3;
    }
}
