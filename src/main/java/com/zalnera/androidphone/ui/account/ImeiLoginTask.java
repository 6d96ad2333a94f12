/*
 * Performs the device-account login as a LoginTask step. isRequestReady sends the prepared
 * requestParams to the login endpoint, reads the JSON reply into a new User, and on success
 * updates the account preferences. On failure it sets errorMessage and returns false.
 */
package com.zalnera.androidphone.ui.account;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.LoginResultListener;
import com.zalnera.androidphone.ui.login.LoginTask;

import org.json.JSONObject;

/**
 * Signs in with this device's own account (the one the passport keeps for the device id, which
 * the common parameters carry): the automatic login of a user who signed in that way before.
 */
public class ImeiLoginTask extends LoginTask {

    static final String LOGIN_URL = "https://api.passport.example/v3/login/imei_login.do";

    static final int LOGIN_TYPE_IMEI = 17;

    public ImeiLoginTask(Context context, LoginResultListener callback) {
        super(context, callback);
    }

    @Override
    protected boolean isRequestReady() {
        BaseLocalModel model = HttpUtils.httpGets(LOGIN_URL, requestParams);
        // No reply, or a reply with empty data, fails before any User is made.
        if (model == null || TextUtils.isEmpty(model.getData())) {
            errorMessage = "登录失败，请重试";
            return false;
        }
        user = new User();
        try {
            JSONObject json = new JSONObject(model.getData());
            // A missing errorCode reads as -1, so only an explicit 0 counts as success; otherwise
            // the server's message becomes the error.
            user.errorCode = json.optInt("errorCode", -1);
            user.errorMsg = json.optString("message");
            if (user.errorCode != 0) {
                errorMessage = user.errorMsg;
                return false;
            }
            JSONObject result = json.optJSONObject("result");
            // Accepts both reply shapes: fields nested under "result", or placed at the top level.
            if (result == null) {
                result = json;
            }
            user.name = result.optString("username");
            user.token = result.optString("token");
            user.refreshToken = result.optString("refreshToken");
        } catch (Exception e) {
            // A malformed body ends up here and gives a parse-error message.
            LogUtils.error("device login reply error: " + e, e);
            errorMessage = "数据解析错误，请重试";
            return false;
        }
        // Marks this login as device-based and clears the third-party flag, both in the account
        // preferences.
        AccountPreferences.setImeiLogin(contextRef.get(), true);
        AccountPreferences.setThirdPartLogin(contextRef.get(), false);
        return true;
    }

    @Override
    protected int getLoginType() {
        return LOGIN_TYPE_IMEI;
    }
}
